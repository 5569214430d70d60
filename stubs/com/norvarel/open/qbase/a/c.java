/*
 * Stands in for the platform's play-report setting (shrunk name qbase.a.c).
 */
package com.norvarel.open.qbase.a;

/**
 * Whether a player's counters start again after each play report.
 */
public final class c {

    /** Set to false to keep counting across reports. */
    public static volatile boolean resetAfterReport = true;

    private c() {
    }

    /**
     * True when the counters start again after a report.
     */
    public static boolean a() {
        return resetAfterReport;
    }
}
