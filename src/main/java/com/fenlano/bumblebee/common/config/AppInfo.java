/*
 * Reads the running app's version name from the package manager.
 */
package com.fenlano.bumblebee.common.config;

import android.content.pm.PackageManager;

import com.norvarel.open.common.base.BaseApplication;

/**
 * The installed app's version.
 */
public class AppInfo {

    /**
     * The versionName, or "" when the package can't be read.
     */
    public static String getVersion() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            // Flags 0 request only the basic PackageInfo. versionName can itself be null when the
            // manifest sets none, and that null is returned as it is.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
