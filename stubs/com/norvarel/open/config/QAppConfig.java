package com.norvarel.open.config;

import android.content.Context;

/**
 * Stand-in for the mini-app runtime's settings: a value holder and its builder.
 */
public class QAppConfig {

    private Context baseContext;
    private String appId;
    private String appKey;
    private int maxCount;
    private long versionCode;
    private boolean debug;
    private ConfigProvider provider;

    public Context getBaseContext() {
        return baseContext;
    }

    /**
     * Gives the member id when asked.
     */
    public interface ConfigProvider {
        String get();
    }

    /**
     * Builds a QAppConfig.
     */
    public static class QAppConfigBuilder {

        private final QAppConfig config = new QAppConfig();

        public QAppConfigBuilder(Context context) {
            config.baseContext = context;
        }

        public QAppConfigBuilder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public QAppConfigBuilder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public QAppConfigBuilder maxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public QAppConfigBuilder versionCode(long versionCode) {
            config.versionCode = versionCode;
            return this;
        }

        public QAppConfigBuilder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public QAppConfigBuilder provider(ConfigProvider provider) {
            config.provider = provider;
            return this;
        }

        public QAppConfig build() {
            return config;
        }
    }
}
