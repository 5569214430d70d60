package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for the UI library's highlight-span source: a new span in the highlight colour on each
 * call.
 */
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
