package com.norvarel.framework.core.utils;

import android.app.Activity;

/**
 * Stand-in for the framework's activity helper (second name of {@link ActivityUtil}).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtil.isActivityAlive(activity);
    }
}
