/*
 * Forwards the web tabs' page-show and page-time reports to StatisticsReporter.
 */
package com.fenlano.bumblebee.common.utils;

/**
 * Page reports of the web tabs, sent through {@link StatisticsReporter}.
 */
public class ReportUtils {

    /**
     * The page was shown.
     */
    public static void reportPageShow(String page) {
        StatisticsReporter.reportPageShow(page);
    }

    /**
     * The time spent on the page since startElapsed (a SystemClock.elapsedRealtime value).
     */
    public static void reportPageTime(String page, String event, long startElapsed) {
        // This goes to reportPageDuration, which sends whole seconds as use_time: a start 2500 ms
        // ago is sent as 2.
        StatisticsReporter.reportPageDuration(page, event, startElapsed);
    }
}
