package com.fenlano.bumblebee.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public class DateTimeUtils {

    /**
     * True when both times fall on the same local calendar day.
     */
    public static boolean isSameDay(long first, long second) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return day.format(first).equals(day.format(second));
    }

    /**
     * Whole calendar days from the first to the second "yyyy-MM-dd..." date text (the yesterday
     * of today gives 1), or -1 when a text can't be read.
     */
    public static int getDayDistance(String from, String to) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar a = Calendar.getInstance();
            a.setTime(day.parse(from));
            Calendar b = Calendar.getInstance();
            b.setTime(day.parse(to));
            return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
        } catch (ParseException e) {
            return -1;
        }
    }
}
