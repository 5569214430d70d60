/*
 * Stand-in for the maker's UI library span provider (com.norvarel.qukan.utils.ColorSpanProvider),
 * which hands out the span that marks a highlighted run of text.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

public final class ColorSpanProvider {

    private static final ColorSpanProvider INSTANCE = new ColorSpanProvider();

    private ColorSpanProvider() {
    }

    public static ColorSpanProvider getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * A new span for one highlighted run: bold text.
     */
    public Object getSpan() {
        return new StyleSpan(Typeface.BOLD);
    }
}
