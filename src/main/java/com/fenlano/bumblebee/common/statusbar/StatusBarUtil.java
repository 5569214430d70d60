/*
 * Measures the status bar from the platform dimension resource and uses that height to move title
 * bars and content below it. It also sets the bar colour and the icon shade on newer API levels.
 * fitTitleBar and adjustForStatusBar both call getStatusBarHeight, and every method returns
 * quietly when given null.
 */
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
        // getIdentifier returns 0 when the platform has no such resource, and the next line turns
        // that into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves a title bar down by topMargin, plus the status bar height when withStatusBar is set.
     */
    public static void fitTitleBar(View titleBar, int topMargin, boolean withStatusBar) {
        // Only views whose layout params carry margins can be moved this way; any other view is
        // left unchanged.
        if (titleBar == null || !(titleBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // This sets the margin rather than adding to it. With topMargin 10 and a 63 px bar the
        // margin becomes 73, no matter how often it is called.
        params.topMargin = topMargin + (withStatusBar ? getStatusBarHeight(titleBar.getContext()) : 0);
        // setLayoutParams is needed so the view requests a new layout with the changed margin.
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
        // With keepPadding true, a 20 px top padding, a 60 px bar and extra 8 give 88, and each
        // further call adds another 68. With keepPadding false the padding is set to 68 every
        // time.
        view.setPadding(view.getPaddingLeft(), keepPadding ? view.getPaddingTop() + top : top,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Colours the activity's status bar (API 21 and up).
     */
    public static void setStatusBarColor(android.app.Activity activity, int color) {
        if (activity != null && activity.getWindow() != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // This flag lets the window draw the bar background; without it, setStatusBarColor has
            // no visible effect.
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Dark status bar icons (for a light bar) when dark is true, light icons otherwise (API 23 and
     * up).
     */
    public static void setStatusBarDarkMode(android.app.Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }
        android.view.View decor = activity.getWindow().getDecorView();
        // Read-modify-write, so any other system UI flags already set on the decor view are kept.
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
