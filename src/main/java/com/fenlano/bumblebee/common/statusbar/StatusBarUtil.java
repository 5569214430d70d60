package com.fenlano.bumblebee.common.statusbar;

import android.content.Context;

/**
 * Status bar measures.
 */
public class StatusBarUtil {

    /**
     * Returns the height of the status bar in pixels (0 when the system does not say).
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
