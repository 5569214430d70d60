// Stand-in for the ad API's entry point (com.belratia.sdk.api.config.TTObSdk), called by MultiDexApplication.initTtSdk.
package com.belratia.sdk.api.config;

import android.content.Context;

import com.belratia.sdk.adapter.ManagerAdapter;
import com.bytedance.sdk.openadsdk.core.m;

/**
 * Starts the ad layer: makes the app's ManagerAdapter, applies the settings to it and keeps it.
 */
public class TTObSdk {

    private static TTObManager manager;

    /**
     * Keeps the application context for the SDK, makes the manager, applies the config and
     * returns the manager.
     */
    public static TTObManager init(Context context, TTObConfig config) {
        m.a(context.getApplicationContext());
        TTObManager created = new ManagerAdapter()
                .setAppId(config.getAppId())
                .setName(config.getAppName())
                .isUseTextureView(config.isUseTextureView())
                .setTitleBarTheme(config.getTitleBarTheme())
                .setAllowShowNotifiFromSDK(config.isAllowShowNotify())
                .setAllowLandingPageShowWhenScreenLock(config.isAllowShowPageWhenScreenLock())
                .setDirectDownloadNetworkType(config.getDirectDownloadNetworkType());
        if (config.isDebug()) {
            created.openDebugMode();
        }
        manager = created;
        return created;
    }

    /** Returns the manager made by init, or null before it. */
    public static TTObManager getObManager() {
        return manager;
    }
}
