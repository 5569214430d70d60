package com.norvarel.framework.core.utils;

import android.os.SystemClock;

/**
 * Stand-in for the platform's click guard (shrunk method name a()).
 */
public final class ClickUtil {

    /** Clicks closer together than this (milliseconds) count as one. */
    static final long INTERVAL = 500L;
    private static long lastClick;

    private ClickUtil() {
    }

    /**
     * True when this click follows the last one too closely and is to be dropped.
     */
    public static synchronized boolean a() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now >= lastClick && now - lastClick < INTERVAL;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }
}
