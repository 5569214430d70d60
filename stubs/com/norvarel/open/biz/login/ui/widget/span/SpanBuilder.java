package com.norvarel.open.biz.login.ui.widget.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for the login UI's span builder: text in parts, each part with its own colour; the
 * built text is the builder itself.
 */
public class SpanBuilder extends SpannableStringBuilder {

    private int partStart;

    public static SpanBuilder create() {
        return new SpanBuilder();
    }

    public static SpanBuilder builder() {
        return new SpanBuilder();
    }

    /**
     * Adds a part.
     */
    @Override
    public SpanBuilder append(CharSequence part) {
        partStart = length();
        super.append(part);
        return this;
    }

    public SpanBuilder text(CharSequence part) {
        return append(part);
    }

    /**
     * Colours the last part.
     */
    public SpanBuilder setForegroundColor(int color) {
        setSpan(new ForegroundColorSpan(color), partStart, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder color(int color) {
        return setForegroundColor(color);
    }

    public SpanBuilder build() {
        return this;
    }
}
