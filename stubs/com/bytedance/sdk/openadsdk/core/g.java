// Stand-in for the ad SDK's settings store (com.bytedance.sdk.openadsdk.core.g).
package com.bytedance.sdk.openadsdk.core;

/**
 * The one settings store of the SDK; core.t writes it.
 */
public class g {

    private static final g INSTANCE = new g();

    String appId;
    String appName;
    boolean paid;
    String keywords;
    String data;
    int titleBarTheme;
    boolean allowShowNotify;
    boolean allowLandingPageWhenScreenLock;
    boolean useTextureView;
    boolean debug;
    int[] directDownloadNetworkTypes = new int[0];
    String[] needClearTaskReset = new String[0];

    /** Returns the store. */
    public static g b() {
        return INSTANCE;
    }

    /** Returns the app id. */
    public String c() {
        return appId;
    }
}
