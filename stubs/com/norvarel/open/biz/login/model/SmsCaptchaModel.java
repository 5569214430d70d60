package com.norvarel.open.biz.login.model;

/**
 * Stand-in for the sign-in service's answer to an SMS code request: its state code.
 */
public class SmsCaptchaModel {

    public int code;
}
