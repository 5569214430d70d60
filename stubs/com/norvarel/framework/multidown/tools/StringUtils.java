package com.norvarel.framework.multidown.tools;

/**
 * Stand-in for the download library's string helper.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
