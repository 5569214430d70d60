package com.norvarel.platform.log;

import android.util.Log;

/**
 * Stand-in for the platform's logger: writes to Android's log under the given tag, or "Log2".
 */
public final class Log2 {

    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Short form of {@link #log(String)}.
     */
    public static void b(String msg) {
        log(msg);
    }

    /**
     * Short form of {@link #log(String, String)}.
     */
    public static void c(String tag, String msg) {
        log(tag, msg);
    }

    /**
     * Same as {@link #log(String, String)}.
     */
    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }
}
