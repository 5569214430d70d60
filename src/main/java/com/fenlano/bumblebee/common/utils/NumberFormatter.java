/*
 * Groups 11-digit numbers starting with 1 as 3-4-4 for display and leaves every other number
 * unchanged.
 */
package com.fenlano.bumblebee.common.utils;

import android.text.TextUtils;

/**
 * Formats phone numbers for display.
 */
public class NumberFormatter {

    /**
     * An 11-digit mobile number is grouped 3-4-4 ("13800138000" gives "138 0013 8000"); any other
     * number is shown as it is, and null gives "".
     */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // All three tests must hold, so "+8613800138000" (14 characters) or "1380013800a" stays as
        // given.
        if (number.length() == 11 && number.startsWith("1") && TextUtils.isDigitsOnly(number)) {
            return number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
        }
        return number;
    }
}
