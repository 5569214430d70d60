/*
 * Passes every report to EventTracker.trackEvent with a page, an event name, a category ("event",
 * "show" or "click") and a parameter map. Most public methods are aliases, or build a map and call
 * reportEvent(page, event, params), the only path that accepts null params. The duration helpers
 * differ in key and unit: reportDuration and reportPageTime send "duration" in milliseconds, while
 * reportPageDuration sends "use_time" in whole seconds. Start times must come from
 * SystemClock.elapsedRealtime, because elapsed time is measured against it.
 */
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
        // The params are copied into a new map so the tracker gets a Map<String, Object>; null
        // params become an empty map.
        EventTracker.trackEvent(page, event, "event", new HashMap<String, Object>(params == null ? new HashMap<String, String>() : params));
    }

    public static void report(String page, String event, HashMap<String, String> params) {
        reportEvent(page, event, params);
    }

    /**
     * Something shown on a page.
     */
    public static void reportShow(String page, String event, HashMap<String, String> params) {
        // params must not be null here, because the HashMap copy constructor throws
        // NullPointerException on null; the same holds for reportClick.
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
        reportShow(page, "page_show", new HashMap<String, String>());
    }

    /**
     * The time spent on a page, from startTime (SystemClock.elapsedRealtime) until now, in ms.
     */
    public static void reportUseTime(String page, String event, long startTime) {
        // Same as reportDuration: the result is sent as "duration" in milliseconds.
        reportDuration(page, event, startTime);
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
        // With startElapsed 10000 and a current time of 13750, duration is sent as "3750".
        params.put("duration", String.valueOf(android.os.SystemClock.elapsedRealtime() - startElapsed));
        reportEvent(page, event, params);
    }

    /**
     * 4-argument form: the source goes into the params.
     */
    public static void report(String page, String event, String source, HashMap<String, String> params) {
        // Copies the map so the caller's map is not changed. A non-null source overwrites any
        // "source" already in params; a null source leaves it as it was.
        HashMap<String, String> all = new HashMap<>(params == null ? new HashMap<String, String>() : params);
        if (source != null) {
            all.put("source", source);
        }
        reportEvent(page, event, all);
    }

    /**
     * One event of a page without parameters.
     */
    public static void reportEvent(String page, String event) {
        // Passes null, which reportEvent turns into an empty map.
        reportEvent(page, event, null);
    }

    /**
     * Same as reportEvent with parameters.
     */
    public static void reportEventWithParams(String page, String event, HashMap<String, String> params) {
        reportEvent(page, event, params);
    }

    /**
     * An app-level event (start, mode) seen from a page.
     */
    public static void reportAppEvent(String page, String event, HashMap<String, String> params) {
        reportEvent(page, event, params);
    }

    /**
     * A page was opened.
     */
    public static void startPage(String page) {
        // Sent through reportEvent under the fixed event name "page_start", with no parameters.
        reportEvent(page, "page_start");
    }

    /**
     * The time in seconds spent on a page since startElapsed (a SystemClock.elapsedRealtime value).
     */
    public static void reportPageDuration(String page, String event, long startElapsed) {
        HashMap<String, String> params = new HashMap<>();
        // Integer division truncates, so 3750 ms elapsed is sent as "3".
        params.put("use_time", String.valueOf((SystemClock.elapsedRealtime() - startElapsed) / 1000));
        reportEvent(page, event, params);
    }

    /**
     * The time a page stayed visible, from startElapsed (SystemClock.elapsedRealtime) to now, as
     * an event with the "duration" parameter in milliseconds.
     */
    public static void reportPageTime(String page, String event, long startElapsed) {
        HashMap<String, String> params = new HashMap<>();
        // Same key and unit as reportDuration: a start 1200 ms ago is sent as "1200".
        params.put("duration", String.valueOf(android.os.SystemClock.elapsedRealtime() - startElapsed));
        reportEvent(page, event, params);
    }
}
