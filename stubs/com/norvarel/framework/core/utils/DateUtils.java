package com.norvarel.framework.core.utils;

import java.util.Date;

/**
 * Stand-in for the framework's date helper: how long ago a time was, as a short Chinese text.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * "刚刚" under a minute, then minutes, hours and days before now.
     */
    public static String getTimeAgo(Date now, Date then) {
        long minutes = (now.getTime() - then.getTime()) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return (minutes / 60) + "小时前";
        }
        return (minutes / (60 * 24)) + "天前";
    }
}
