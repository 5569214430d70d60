// Stand-in for the ad API's start settings (com.belratia.sdk.api.config.TTObConfig), built by MultiDexApplication.initTtSdk.
package com.belratia.sdk.api.config;

/**
 * The settings TTObSdk.init applies to the manager. Made with Builder.
 */
public class TTObConfig {

    private String appId;
    private boolean useTextureView;
    private String appName;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private boolean debug;
    private int[] directDownloadNetworkType = new int[0];
    private boolean supportMultiProcess;

    private TTObConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public String getAppName() {
        return appName;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public boolean isDebug() {
        return debug;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    /**
     * Builds the settings; each setter returns this builder.
     */
    public static class Builder {

        private final TTObConfig config = new TTObConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /** Sets the network types on which apps download without asking. */
        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types != null ? types : new int[0];
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        /** Returns the settings. */
        public TTObConfig build() {
            return config;
        }
    }
}
