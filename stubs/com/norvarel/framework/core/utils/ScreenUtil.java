package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the framework's screen helper: screen size and dp to pixels, from the display
 * metrics.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Pixels for the dp value on this screen, rounded.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels for the dp value with the context's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Pixels for the dp value on this screen, rounded (the other name of dp2px).
     */
    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /**
     * The status bar height from the system dimension, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
