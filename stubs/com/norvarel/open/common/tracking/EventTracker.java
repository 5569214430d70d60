package com.norvarel.open.common.tracking;

import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the maker's tracking SDK: each page show/hide and event is written to Android's
 * log.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackPageShow(String page, String from) {
        Log.i(TAG, "page_show " + page + " " + from);
    }

    public static void onPageShow(String page) {
        Log.i(TAG, "on_page_show " + page);
    }

    public static void onPageHide(String page) {
        Log.i(TAG, "on_page_hide " + page);
    }

    public static void onPageShow(String page, String extra) {
        Log.i(TAG, "on_page_show " + page + " " + extra);
    }

    public static void onPageHide(String page, String extra) {
        Log.i(TAG, "on_page_hide " + page + " " + extra);
    }

    public static void trackEvent(String page, String event, String action, HashMap<String, ?> params) {
        Log.i(TAG, page + " " + event + " " + action + " " + params);
    }
}
