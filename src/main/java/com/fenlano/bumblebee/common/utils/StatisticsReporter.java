package com.fenlano.bumblebee.common.utils;

import com.norvarel.open.common.tracking.EventTracker;

import java.util.HashMap;

/**
 * Sends the app's statistics events to the tracking SDK.
 */
public class StatisticsReporter {

    /**
     * One event of a page, with its parameters.
     */
    public static void reportEvent(String page, String event, HashMap<String, String> params) {
        EventTracker.trackEvent(page, event, "event", new HashMap<String, Object>(params == null ? new HashMap<String, String>() : params));
    }

    public static void report(String page, String event, HashMap<String, String> params) {
        reportEvent(page, event, params);
    }

    /**
     * Something shown on a page.
     */
    public static void reportShow(String page, String event, HashMap<String, String> params) {
        EventTracker.trackEvent(page, event, "show", new HashMap<String, Object>(params));
    }

    /**
     * A click on a page.
     */
    public static void reportClick(String page, String event, HashMap<String, String> params) {
        EventTracker.trackEvent(page, event, "click", new HashMap<String, Object>(params));
    }

    /**
     * The time a page stayed visible, from startElapsed (SystemClock.elapsedRealtime) to now, as
     * an event with the "duration" parameter in milliseconds.
     */
    public static void reportPageTime(String page, String event, long startElapsed) {
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(android.os.SystemClock.elapsedRealtime() - startElapsed));
        reportEvent(page, event, params);
    }
}
