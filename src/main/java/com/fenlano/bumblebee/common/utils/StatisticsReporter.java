package com.fenlano.bumblebee.common.utils;

import android.os.SystemClock;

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
     * A page was shown.
     */
    public static void reportPageShow(String page) {
        EventTracker.trackPageShow(page, "");
    }

    /**
     * The time in seconds spent on a page since startElapsed (a SystemClock.elapsedRealtime value).
     */
    public static void reportPageDuration(String page, String event, long startElapsed) {
        HashMap<String, String> params = new HashMap<>();
        params.put("use_time", String.valueOf((SystemClock.elapsedRealtime() - startElapsed) / 1000));
        reportEvent(page, event, params);
    }
}
