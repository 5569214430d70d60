package com.norvarel.open.qbase.account;

/**
 * Stand-in for the platform's account check.
 */
public final class AccountUtil {

    private AccountUtil() {
    }

    /**
     * True when a user is signed in.
     */
    public static boolean isLogin() {
        return ChannelHelper.isLogin();
    }
}
