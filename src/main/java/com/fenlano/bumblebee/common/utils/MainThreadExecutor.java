/*
 * Posts runnables to the main thread's looper after a delay, through one Handler made at class
 * load.
 */
package com.fenlano.bumblebee.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.qtt.perfmonitor.trace.core.MethodBeat;

public class MainThreadExecutor {
    private static Handler mainHandler;

    static {
        MethodBeat.i(1889);
        mainHandler = new Handler(Looper.getMainLooper());
        MethodBeat.o(1889);
    }

    public static void postDelayed(Runnable run, long delay) {
        MethodBeat.i(1888);
        // Null runnables are ignored; the delay is in milliseconds.
        if (run != null) mainHandler.postDelayed(run, delay);
        MethodBeat.o(1888);
    }
}
