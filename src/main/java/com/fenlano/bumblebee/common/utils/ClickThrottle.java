/*
 * Reports whether this call came less than one second after the previous call, counted across the
 * whole process.
 */
package com.fenlano.bumblebee.common.utils;

import com.qtt.perfmonitor.trace.core.MethodBeat;

public class ClickThrottle {
    private static long lastClickTime;

    public static boolean isFastClick() {
        MethodBeat.i(1887);
        long time = System.currentTimeMillis();
        boolean ret = time - lastClickTime < 1000;
        // The time is stored on every call, so clicks kept 500 ms apart return true every time
        // after the first.
        lastClickTime = time;
        MethodBeat.o(1887);
        return ret;
    }
}
