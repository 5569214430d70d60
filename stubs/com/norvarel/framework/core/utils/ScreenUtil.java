package com.norvarel.framework.core.utils;

import android.content.Context;

/**
 * Stand-in for the framework's screen helper.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Density-independent pixels to pixels.
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
