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

    /**
     * Colours the activity's status bar (API 21 and up).
     */
    public static void setStatusBarColor(android.app.Activity activity, int color) {
        if (activity != null && activity.getWindow() != null && android.os.Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Dark status bar icons (for a light bar) when dark is true, light icons otherwise (API 23 and
     * up).
     */
    public static void setStatusBarDarkMode(android.app.Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null || android.os.Build.VERSION.SDK_INT < 23) {
            return;
        }
        android.view.View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
