package com.norvarel.open.biz.login.ui.event;

/**
 * Stand-in for the login UI's event: the result of a login with an SMS code (0 = signed in, else the error code).
 */
public class CaptchaResultEvent {
    public int code;
}
