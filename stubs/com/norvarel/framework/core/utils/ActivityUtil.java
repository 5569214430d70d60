package com.norvarel.framework.core.utils;

import android.app.Activity;

/**
 * Stand-in for the framework's activity helper.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * True when the activity is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
