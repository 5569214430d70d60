package com.fenlano.bumblebee.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Calendar-day helpers in the device's time zone.
 */
public class DateTimeUtils {

    /**
     * True when both times fall on the same calendar day.
     */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Calendar days from the first date to the second, both "yyyy-MM-dd..." texts (the time part
     * is ignored); 0 when either does not parse.
     */
    public static int getDayDistance(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date start = format.parse(from);
            Date end = format.parse(to);
            return (int) Math.round((end.getTime() - start.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
