package com.norvarel.framework.core.utils;

import android.os.SystemClock;

/**
 * Stand-in for the framework's click helper: tells a repeated tap within 500 ms.
 */
public final class ClickUtil {

    private static long lastClick = -1000;

    private ClickUtil() {
    }

    /**
     * True when the previous call was less than 500 ms ago; each call counts as a click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
