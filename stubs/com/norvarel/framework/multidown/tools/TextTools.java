package com.norvarel.framework.multidown.tools;

/**
 * Stand-in for the download library's text helper.
 */
public final class TextTools {

    private TextTools() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
