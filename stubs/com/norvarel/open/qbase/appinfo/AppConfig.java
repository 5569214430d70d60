package com.norvarel.open.qbase.appinfo;

import com.norvarel.open.qbase.account.ChannelHelper;

/**
 * Stand-in for the platform's app info: the mini-app runtime's app id and key are not issued
 * here, so both are empty; the token is the signed-in user's.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static String getToken() {
        return ChannelHelper.getToken();
    }

    public static String getAppId() {
        return "";
    }

    public static String getAppKey() {
        return "";
    }
}
