package com.qtt.perfmonitor.trace.core;

import android.app.Activity;

/**
 * Stand-in for the perf monitor's method tracer (a build-time tracer put these calls in). Every
 * call does nothing.
 */
public final class MethodBeat {

    private MethodBeat() {
    }

    /**
     * Marks a method entry; does nothing here.
     */
    public static void i(int id) {
    }

    /**
     * Marks a method exit; does nothing here.
     */
    public static void o(int id) {
    }

    /**
     * Marks an activity focus change; does nothing here.
     */
    public static void at(Activity activity, boolean hasFocus) {
    }
}
