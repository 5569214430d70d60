package com.norvarel.open.biz.login.ui.widget.util;

import android.graphics.Rect;

/**
 * Stand-in for the login UI's touch bounds check.
 */
public final class TouchBoundsUtil {

    private TouchBoundsUtil() {
    }

    /**
     * True when the point (in the view's own coordinates) is inside the view's bounds widened by
     * slop.
     */
    public static boolean isInside(float x, float y, int slop, Rect bounds) {
        return x >= -slop && y >= -slop && x < bounds.width() + slop && y < bounds.height() + slop;
    }
}
