package com.norvarel.framework.core.utils;

import java.util.Date;

/**
 * Stand-in for the platform's date helper.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Says how long before now the time was: 刚刚, N分钟前, N小时前, N天前, N个月前 or N年前.
     */
    public static String getTimeAgo(Date now, Date time) {
        long seconds = Math.max(0, (now.getTime() - time.getTime()) / 1000);
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 86400L * 30) {
            return seconds / 86400 + "天前";
        } else if (seconds < 86400L * 365) {
            return seconds / (86400L * 30) + "个月前";
        }
        return seconds / (86400L * 365) + "年前";
    }

    /**
     * Same as getTimeAgo: how long before now the time was.
     */
    public static String formatInterval(Date now, Date time) {
        return getTimeAgo(now, time);
    }
}
