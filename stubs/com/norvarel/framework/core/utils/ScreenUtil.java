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

    /**
     * Pixels for the dp value on the context's screen, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
