package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norvarel.framework.core.common.App;

/**
 * Stand-in for the framework's app-info helper: reads the installed package's version.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * The app's versionCode, or 0 when the package can't be read.
     */
    public static int getVersionCode() {
        Context context = App.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
