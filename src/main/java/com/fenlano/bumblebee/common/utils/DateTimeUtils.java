/*
 * Compares times by calendar day in the default time zone and counts the days between two date
 * strings.
 */
package com.fenlano.bumblebee.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public class DateTimeUtils {

    /**
     * Whether both times fall on the same calendar day.
     */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Comparing year and day of year, rather than subtracting milliseconds, keeps 23:59 and
        // 00:01 of the next day apart as different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Calendar days from the first to the second "yyyy-MM-dd HH:mm:ss" time; 0 when either
     * doesn't parse.
     */
    public static int getDayDistance(String from, String to) {
        // The pattern has no time part and parse ignores any text after the date, so the time of
        // day never counts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            long start = format.parse(from).getTime();
            long end = format.parse(to).getTime();
            // Rounding absorbs days of 23 or 25 hours at daylight-saving changes. A "to" earlier
            // than "from" gives a negative count.
            return (int) Math.round((end - start) / (24 * 3600 * 1000.0));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
