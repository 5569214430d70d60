/*
 * Reads the call screen's show count from preferences.
 */
package com.fenlano.bumblebee.common.config;

import com.fenlano.bumblebee.common.utils.PreferenceHelper;

/**
 * How many times the call screen has been shown, kept in preferences.
 */
public class ShowCountProvider {

    public static final String KEY_SHOW_COUNT = "key_call_show_count";

    /**
     * The stored count, 0 when none is stored.
     */
    public static int getShowCount() {
        // The count is stored as a long and narrowed to int, so a stored value above
        // Integer.MAX_VALUE wraps to a negative number.
        return (int) PreferenceHelper.getInstance().getLong(KEY_SHOW_COUNT);
    }
}
