/*
 * Stands in for the platform's host-state tracker (shrunk name hoststate.b): it keeps, per host
 * key, whether the host is shown and when it last scrolled.
 */
package com.norvarel.qukan.hoststate;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Host states by key.
 */
public final class b {

    private static final b INSTANCE = new b();
    private final Map<Integer, Boolean> shown = new HashMap<>();
    private final Map<Integer, Long> scrolled = new HashMap<>();

    private b() {
    }

    /** Returns the tracker. */
    public static b a() {
        return INSTANCE;
    }

    /** Notes that the host scrolled now. */
    public synchronized void b(int key) {
        scrolled.put(key, SystemClock.elapsedRealtime());
    }

    /** Notes whether the host is shown. */
    public synchronized void a(int key, boolean isShown) {
        shown.put(key, isShown);
    }

    /** Notes that the host is hidden. */
    public synchronized void a(int key) {
        shown.put(key, false);
    }
}
