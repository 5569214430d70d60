/*
 * Stands in for the platform's host-state key source (shrunk name hoststate.a.a).
 */
package com.norvarel.qukan.hoststate.a;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out host-state keys.
 */
public final class a {

    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private a() {
    }

    /**
     * Returns a new key, different from every key handed out before.
     */
    public static int a() {
        return NEXT.getAndIncrement();
    }
}
