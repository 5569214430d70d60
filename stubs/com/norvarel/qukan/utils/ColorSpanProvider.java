/*
 * Stand-in for the maker's UI library span provider (com.norvarel.qukan.utils.ColorSpanProvider),
 * which hands out the span that marks a highlighted run of text.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

public final class ColorSpanProvider {

    private static final ColorSpanProvider INSTANCE = new ColorSpanProvider();

    private ColorSpanProvider() {
    }

    public static ColorSpanProvider getInstance(Context context) {
        return INSTANCE;
    }

    /** A span colouring text in the highlight colour. */
    public ForegroundColorSpan getSpan() {
        return new ForegroundColorSpan(Color.parseColor("#FF00C882"));
    }

    /** A span colouring text in the highlight colour (the same as getSpan). */
    public ForegroundColorSpan createSpan() {
        return getSpan();
    }
}
