/*
 * Reads pixel sizes from the context's display metrics and the system status_bar_height dimension.
 * The floating-window code uses them to place windows.
 */
package com.fenlano.bumblebee.common.window;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen and status bar sizes for the floating windows.
 */
public class DisplayInfo {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return getScreenWidth(context, true);
    }

    /**
     * The screen width in pixels; the flag is kept for callers and does not change the value.
     */
    public static int getScreenWidth(Context context, boolean withDecor) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // widthPixels is the width of the current orientation, so it changes when the screen
        // turns.
        return metrics.widthPixels;
    }

    /**
     * The screen height in pixels, status bar included.
     */
    public static int getScreenHeight(Context context) {
        return getScreenHeight(context, true);
    }

    /**
     * The screen height in pixels; without the status bar when withStatusBar is false.
     */
    public static int getScreenHeight(Context context, boolean withStatusBar) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Example: heightPixels 1920 and a status bar of 63 give 1857 when withStatusBar is false.
        return withStatusBar ? height : height - getStatusBarHeight(context);
    }

    /**
     * The status bar height from the system dimension, or 0 when there is none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system defines no such dimension, which makes the
        // height 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
