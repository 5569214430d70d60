package com.norvarel.open.biz.login.ui.util;

import android.content.Context;

/**
 * Stand-in for the login UI's resend lock: the end time of a running countdown is kept under a
 * key, so the lock holds when the page is left and opened again.
 */
public final class CountdownUtil {

    private static final String PREFS = "login_countdown";

    private CountdownUtil() {
    }

    /**
     * Keeps the countdown under key until millis from now.
     */
    public static void save(Context context, String key, long millis) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis() + millis).apply();
    }

    /**
     * True while the countdown under key runs; remain[0] gets the milliseconds left.
     */
    public static boolean isCountingDown(Context context, String key, long[] remain) {
        long left = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0) - System.currentTimeMillis();
        if (left > 0) {
            remain[0] = left;
            return true;
        }
        return false;
    }
}
