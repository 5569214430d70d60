package com.norvarel.qu.open.share;

/**
 * Stand-in for the share SDK's app ids: a value holder and its builder.
 */
public class ShareAppidConfig {

    String qqAppid;
    String sinaAppid;
    String wxAppid;

    /**
     * Builds a ShareAppidConfig.
     */
    public static class Builder {

        private final ShareAppidConfig config = new ShareAppidConfig();

        public Builder qqAppid(String id) {
            config.qqAppid = id;
            return this;
        }

        public Builder sinaAppid(String id) {
            config.sinaAppid = id;
            return this;
        }

        public Builder wxAppid(String id) {
            config.wxAppid = id;
            return this;
        }

        public ShareAppidConfig build() {
            return config;
        }
    }
}
