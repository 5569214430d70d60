package com.norvarel.framework.core.utils;

import java.util.Date;

/**
 * Stand-in for the framework's date helper: how long ago a time was, in words.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * "刚刚" under a minute, then minutes, hours and days before now ("5分钟前", "3小时前", "2天前").
     */
    public static String getTimeAgo(Date now, Date then) {
        long minutes = (now.getTime() - then.getTime()) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return (minutes / 60) + "小时前";
        }
        return (minutes / (24 * 60)) + "天前";
    }

    /**
     * The interval from then to now in words, as getTimeAgo gives it.
     */
    public static String formatInterval(Date now, Date then) {
        return getTimeAgo(now, then);
    }
}
