package com.norvarel.open.qbase.account;

/**
 * Stand-in for the platform's login-status event: type 1 logged in, 2 logged out.
 */
public class LoginStatusEvent {

    public int type;

    public LoginStatusEvent(int type) {
        this.type = type;
    }
}
