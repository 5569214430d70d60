package com.norvarel.open.biz.login.repository;

/**
 * Stand-in for the sign-in service's API error: the service's error code and message.
 */
public class LoginApiException extends Exception {

    public int code;

    public LoginApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
