package com.norvarel.open.qbase.account;

/**
 * Stand-in for the platform's login event: type 1 logged in, 2 logged out.
 */
public class LoginEvent {

    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
