package com.norvarel.framework.core.utils;

import java.util.Date;

/**
 * Stand-in for the framework's time formatter: how long before now a time was, in words.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** The span from then to now, as DateUtils.formatInterval words it. */
    public static String formatTimeSpan(Date now, Date then) {
        return DateUtils.formatInterval(now, then);
    }
}
