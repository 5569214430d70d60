package com.norvarel.framework.core.utils;

import android.content.Context;
import android.os.SystemClock;

import com.norvarel.framework.core.common.App;

/**
 * Stand-in for the framework's click helper: tells a repeated tap within 500 ms of the same
 * running app.
 */
public final class ClickUtil {

    private static long lastClick;
    private static Context lastApp;

    private ClickUtil() {
    }

    /**
     * True when the previous call was less than 500 ms ago; each call counts as a click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastApp == App.get() && now >= lastClick && now - lastClick < 500;
        lastClick = now;
        lastApp = App.get();
        return fast;
    }
}
