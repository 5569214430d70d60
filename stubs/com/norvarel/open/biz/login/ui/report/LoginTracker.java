package com.norvarel.open.biz.login.ui.report;

import com.norvarel.open.common.tracking.EventTracker;

/**
 * Stand-in for the login UI's tracker: every form goes to the app's event tracker.
 */
public final class LoginTracker {

    private LoginTracker() {
    }

    public static void trackEvent(String page, String event, String value) {
        EventTracker.trackEvent(page, event, value, null);
    }

    public static void trackEvent(String page, String event) {
        trackEvent(page, event, "click");
    }

    public static void track(String page, String event) {
        trackEvent(page, event, "click");
    }

    public static void reportClick(String page, String event) {
        trackEvent(page, event, "click");
    }

    public static void reportShow(String page, String event) {
        trackEvent(page, event, "show");
    }

    public static void trackShow(String page, String event) {
        trackEvent(page, event, "show");
    }
}
