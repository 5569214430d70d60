package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the platform's screen helper: density conversions on the system resources.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Converts density-independent pixels to pixels, rounded.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Converts density-independent pixels to pixels with the context's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Converts density-independent pixels to a pixel size of at least 1 for a positive value.
     */
    public static int dp2pxSize(int dp) {
        int px = dp2px(dp);
        return dp > 0 ? Math.max(1, px) : px;
    }

    /**
     * Returns the screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the status bar height in pixels (0 when the system does not say).
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
