package com.norvarel.qu.open.share;

/**
 * Stand-in for the share SDK: keeps the app ids it is started with.
 */
public final class QShareApi {

    private static ShareAppidConfig config;

    private QShareApi() {
    }

    public static void init(ShareAppidConfig appidConfig) {
        config = appidConfig;
    }
}
