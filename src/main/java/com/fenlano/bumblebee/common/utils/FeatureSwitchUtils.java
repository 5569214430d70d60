/*
 * Small input and feature helpers: a preference-backed switch, a weighted text length with its cut
 * point, emoji and special-character checks, field text reading and URL query parsing.
 * getTextLength and getCutIndex weigh characters the same way, so cutting at getCutIndex keeps
 * getTextLength within the limit.
 */
package com.fenlano.bumblebee.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.util.List;

/**
 * Feature switches: a switch is on when the preference of its name is true.
 */
public class FeatureSwitchUtils {

    /**
     * Whether the switch is on (off when never set).
     */
    public static boolean isEnabled(String name) {
        return PreferenceHelper.getInstance().getBooleanDefaultFalse(name);
    }

    /**
     * The length where each ASCII character counts 1 and every other character 2.
     */
    public static int getTextLength(String text) {
        int len = 0;
        if (text == null) {
            return len;
        }
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 chars, so "ab中" gives 4, and an emoji stored as two surrogate chars
            // also gives 4.
            len += text.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /**
     * The index to cut the text at so that its {@link #getTextLength} stays within max.
     */
    public static int getCutIndex(String text, int max) {
        // text must not be null here. For "ab中文" with max 4, the count reaches 6 at index 3, so 3
        // is returned and substring(0, 3) weighs exactly 4.
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 128 ? 1 : 2;
            if (len > max) {
                return i;
            }
        }
        return text.length();
    }

    /**
     * True when the text holds an emoji or other pictograph (supplementary characters, symbols,
     * dingbats, variation selectors).
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            // Steps by code point, so a surrogate pair is read as one value and the first test
            // catches every character above the basic plane.
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * True when the text holds anything but letters (any script), digits, spaces, '_' and '-'.
     */
    public static boolean containsSpecialChar(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Works per char, so each half of a surrogate pair fails isLetterOrDigit and any emoji
            // counts as special. "a.b" gives true and "李_1" gives false.
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != ' ' && c != '_' && c != '-') {
                return true;
            }
        }
        return false;
    }

    /**
     * The trimmed text of the field.
     */
    public static String getInputText(EditText editText) {
        // trim removes leading and trailing spaces and control characters.
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Returns the query parameters of the URL, in order (empty when it has none).
     */
    public static List<NameValueUtils.NameValuePair> parseQuery(String url) {
        NameValueUtils params = NameValueUtils.create();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                // Each name comes once, in order of first appearance, and getQueryParameter gives
                // its first value, decoded. For example, "?a=1&a=2&b=x%20y" yields a=1 and b=x y.
                for (String name : uri.getQueryParameterNames()) {
                    params.append(name, uri.getQueryParameter(name));
                }
            }
        }
        return params.build();
    }
}
