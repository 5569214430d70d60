package com.norvarel.open.biz.login.ui.util;

import com.norvarel.open.biz.login.ui.report.LoginTracker;

/**
 * Stand-in for the login pages' statistics: events and field focus, to the login tracker.
 */
public final class LoginStats {

    private LoginStats() {
    }

    public static void trackEvent(String page, String event) {
        LoginTracker.trackEvent(page, event);
    }

    public static void trackFocus(String page, String field) {
        LoginTracker.trackEvent(page, field + ".focus", "focus");
    }
}
