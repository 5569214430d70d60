package com.norvarel.open.qbase.account;

/**
 * Stand-in for the platform's login-status event: type 1 logged in, 2 logged out. It is a
 * {@link LoginEvent}, so subscribers of login events receive it.
 */
public class LoginStatusEvent extends LoginEvent {

    public LoginStatusEvent(int type) {
        super(type);
    }
}
