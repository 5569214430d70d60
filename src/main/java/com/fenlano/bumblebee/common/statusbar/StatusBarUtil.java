package com.fenlano.bumblebee.common.statusbar;

import android.content.Context;
import android.view.View;

/**
 * Status-bar measures for screens drawn under the status bar.
 */
public class StatusBarUtil {

    /**
     * The status bar's height in pixels (the system dimension, or 25dp when it has none).
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the view's content below the status bar: the bar's height plus extra is added to the
     * view's top padding (keepPadding true) or replaces it (false).
     */
    public static void adjustForStatusBar(View view, int extra, boolean keepPadding) {
        if (view == null) {
            return;
        }
        int top = getStatusBarHeight(view.getContext()) + extra;
        view.setPadding(view.getPaddingLeft(), keepPadding ? view.getPaddingTop() + top : top,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
