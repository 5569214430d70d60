// Stand-in for the ad SDK's manager core (com.bytedance.sdk.openadsdk.core.t), made by ManagerAdapter through reflection.
package com.bytedance.sdk.openadsdk.core;

/**
 * Writes the app's settings into the SDK's settings store (core.g).
 */
public class t {

    public t() {
    }

    /** Sets the app id. */
    public void e(String appId) {
        g.b().appId = appId;
    }

    /** Sets whether the app is paid. */
    public void e(boolean paid) {
        g.b().paid = paid;
    }

    /** Sets the app name. */
    public void f(String appName) {
        g.b().appName = appName;
    }

    /** Sets the targeting keywords. */
    public void g(String keywords) {
        g.b().keywords = keywords;
    }

    /** Sets the extra data. */
    public void h(String data) {
        g.b().data = data;
    }

    /** Sets the landing page's title bar theme. */
    public void a(int titleBarTheme) {
        g.b().titleBarTheme = titleBarTheme;
    }

    /** Sets whether the SDK may show notifications. */
    public void b(boolean allowShowNotify) {
        g.b().allowShowNotify = allowShowNotify;
    }

    /** Turns debug mode on. */
    public void a() {
        g.b().debug = true;
    }

    /** Sets whether landing pages may show over the lock screen. */
    public void c(boolean allow) {
        g.b().allowLandingPageWhenScreenLock = allow;
    }

    /** Sets the network types on which apps download without asking. */
    public void a(int[] networkTypes) {
        g.b().directDownloadNetworkTypes = networkTypes != null ? networkTypes : new int[0];
    }

    /** Sets whether videos play in a TextureView. */
    public void d(boolean useTextureView) {
        g.b().useTextureView = useTextureView;
    }

    /** Sets the activities whose task is reset on return. */
    public void a(String[] needClearTaskReset) {
        g.b().needClearTaskReset = needClearTaskReset != null ? needClearTaskReset : new String[0];
    }
}
