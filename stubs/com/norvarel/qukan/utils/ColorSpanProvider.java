package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for the maker's highlight-colour provider: hands out spans in the app's highlight
 * colour.
 */
public final class ColorSpanProvider {

    /** The highlight colour (a warm orange). */
    static final int HIGHLIGHT = Color.parseColor("#FFFF8A00");
    private static ColorSpanProvider instance;

    private ColorSpanProvider() {
    }

    public static synchronized ColorSpanProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ColorSpanProvider();
        }
        return instance;
    }

    /**
     * Returns a new span colouring text in the highlight colour.
     */
    public ForegroundColorSpan getSpan() {
        return new ForegroundColorSpan(HIGHLIGHT);
    }
}
