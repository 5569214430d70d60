package com.norvarel.open.qbase.account;

/**
 * Stand-in for the account library's login check, under its other name: asks ChannelHelper.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    /** True when a member is signed in. */
    public static boolean isLoggedIn() {
        return ChannelHelper.isLoggedIn();
    }
}
