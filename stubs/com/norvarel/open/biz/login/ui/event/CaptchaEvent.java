package com.norvarel.open.biz.login.ui.event;

/**
 * Stand-in for the login UI's event: the SMS code entered (code) for the phone.
 */
public class CaptchaEvent {
    public String code;
    public String phone;
}
