package com.fenlano.bumblebee.common.statusbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status-bar measures for screens that draw under the status bar.
 */
public class StatusBarUtil {

    /**
     * The status bar height in pixels, from the system's status_bar_height dimension (0 when
     * there is none or no context).
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves a title bar down by topMargin, plus the status bar height when withStatusBar is set.
     */
    public static void fitTitleBar(View titleBar, int topMargin, boolean withStatusBar) {
        if (titleBar == null || !(titleBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        params.topMargin = topMargin + (withStatusBar ? getStatusBarHeight(titleBar.getContext()) : 0);
        titleBar.setLayoutParams(params);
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
