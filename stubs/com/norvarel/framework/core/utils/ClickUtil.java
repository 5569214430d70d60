package com.norvarel.framework.core.utils;

import android.os.SystemClock;
import android.util.SparseArray;

import com.norvarel.framework.core.common.App;

/**
 * Stand-in for the framework's click guard: a tap within 500 ms of the previous one counts as a
 * repeat. Taps are remembered for the running app only.
 */
public final class ClickUtil {

    private static final long INTERVAL = 500;
    private static final SparseArray<Long> LAST = new SparseArray<>();
    private static Object app;

    private ClickUtil() {
    }

    /**
     * True when the previous tap keyed by id came less than 500 ms ago; records this tap.
     */
    public static synchronized boolean isFastClick(int id) {
        if (app != App.get()) {
            app = App.get();
            LAST.clear();
        }
        long now = SystemClock.elapsedRealtime();
        Long last = LAST.get(id);
        LAST.put(id, now);
        return last != null && now - last >= 0 && now - last < INTERVAL;
    }

    public static boolean isFastClick() {
        return isFastClick(0);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(-1);
    }
}
