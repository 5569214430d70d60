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
     * The page later events are reported for when they name none.
     */
    private static String currentPage;

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    /**
     * A user action on a page (reported as a click).
     */
    public static void reportAction(String page, String event, HashMap<String, String> params) {
        reportClick(page, event, params);
    }

    /**
     * How long a video played, in the params.
     */
    public static void reportPlayTime(String page, String event, HashMap<String, String> params) {
        reportEvent(page, event, params);
    }

    /**
     * How long the page was used, from the start time (SystemClock.elapsedRealtime) until now.
     */
    public static void reportDuration(String page, String event, long startElapsed) {
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(android.os.SystemClock.elapsedRealtime() - startElapsed));
        reportEvent(page, event, params);
    }

    /**
     * 4-argument form: the source goes into the params.
     */
    public static void report(String page, String event, String source, HashMap<String, String> params) {
        HashMap<String, String> all = new HashMap<>(params == null ? new HashMap<String, String>() : params);
        if (source != null) {
            all.put("source", source);
        }
        reportEvent(page, event, all);
    }
}
