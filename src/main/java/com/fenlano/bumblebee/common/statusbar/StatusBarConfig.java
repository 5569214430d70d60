/*
 * Holds a screen's status-bar choices. Its fields are private and only the nested Builder sets
 * them, so callers read them through the getters. Every flag starts false except statusBarVisible,
 * which starts true so a screen that sets nothing keeps the bar shown.
 */
package com.fenlano.bumblebee.common.statusbar;

/**
 * How a screen shows the status bar: dark text on a light bar (light mode), full screen,
 * translucent, content fitted below the bar, or the bar hidden.
 */
public class StatusBarConfig {

    private boolean lightMode;
    private boolean fullScreen;
    private boolean translucent;
    private boolean fitsSystemWindows;
    private boolean statusBarVisible = true;

    public boolean isLightMode() {
        return lightMode;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isTranslucent() {
        return translucent;
    }

    public boolean isFitsSystemWindows() {
        return fitsSystemWindows;
    }

    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    /**
     * Builds a StatusBarConfig.
     */
    public static class Builder {

        /**
         * The builder writes into this one instance and build returns it. Setter calls made after
         * build therefore still change the config already handed out, and repeated builds return
         * the same object.
         */
        private final StatusBarConfig config = new StatusBarConfig();

        /**
         * Each setter returns the builder so calls can chain, e.g. new
         * Builder().setLightMode(true).setFitsSystemWindows(true).build().
         */
        public Builder setLightMode(boolean lightMode) {
            config.lightMode = lightMode;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public Builder setTranslucent(boolean translucent) {
            config.translucent = translucent;
            return this;
        }

        public Builder setFitsSystemWindows(boolean fits) {
            config.fitsSystemWindows = fits;
            return this;
        }

        public Builder setStatusBarVisible(boolean visible) {
            config.statusBarVisible = visible;
            return this;
        }

        public StatusBarConfig build() {
            return config;
        }
    }
}
