/*
 * TextView that sends every non-empty setText through EmojiSpanner.buildEmojiText, so emoji show
 * as image spans emojiSize pixels square. The constructors read the emoji size and other options
 * from the comment_Emojicon styleable attributes, falling back to the text size. They then set the
 * current text again, so text given in XML is converted too.
 */
package com.fenlano.bumblebee.common.emoji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norvarel.open.common.R;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.emoji.EmojiSpanner;

/**
 * We recommend you use this class to replace {@link android.widget.TextView}
 * because that you don't need call {@link EmojiSpanner#buildEmojiText(String, float)}
 * in your code any more.
 */
public class EmojiTextView extends AppCompatTextView {
    /**
     * default emoji size equals to text size
     */
    private int emojiSize, emojiAlignment, defaultTextSize;

    private int emojiTextStart = 0, emojiTextLength = -1;

    private boolean useSystemDefault = false;
    public EmojiTextView(Context context) {
        super(context);
        MethodBeat.i(1579);
        applyAttributes(null);
        MethodBeat.o(1579);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(1580);
        applyAttributes(attrs);
        MethodBeat.o(1580);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(1581);
        applyAttributes(attrs);
        MethodBeat.o(1581);
    }

    /**
     * Runs after the superclass constructor. Text that constructor already set was spanned while
     * emojiSize was still 0.
     */
    private void applyAttributes(AttributeSet attrs) {
        MethodBeat.i(1582);
        defaultTextSize = (int) getTextSize();
        if (attrs == null) {
            // Without attributes, the emoji size equals the current text size in pixels, e.g. 42.5
            // px gives 42.
            emojiSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.comment_Emojicon);
            // getDimension returns pixels. The fallback is the view's text size.
            emojiSize = (int) a.getDimension(
                    R.styleable.comment_Emojicon_comment_emojiconSize,
                    getTextSize());

            emojiAlignment = a.getInt(R.styleable.comment_Emojicon_comment_emojiconAlignment,
                    1);

            emojiTextStart = a.getInteger(R.styleable.comment_Emojicon_comment_emojiconTextStart, 0);

            emojiTextLength = a.getInteger(R.styleable.comment_Emojicon_comment_emojiconTextLength, -1);

            useSystemDefault = a.getBoolean(R.styleable.comment_Emojicon_comment_emojiconUseSystemDefault, false);
            a.recycle();
        }

        // Setting the text again rebuilds its spans now that emojiSize holds the configured value.
        setText(getText());

        MethodBeat.o(1582);
    }



    /**
     * Only non-empty text is converted. toString() drops any spans already on the text, and the
     * result is parsed as HTML, so earlier styling on the passed CharSequence is not kept.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        MethodBeat.i(1583);
        if (!TextUtils.isEmpty(text)) {
            CharSequence emojiCharSequence = EmojiSpanner.buildEmojiText(text.toString(), emojiSize);

            super.setText(emojiCharSequence, type);
        } else {
            super.setText(text, type);
        }
        MethodBeat.o(1583);
    }

    /**
     * Set the size of emojicon in this view in pixels.
     */
    public void setEmojiconSize(int pixels) {
        // super.setText(CharSequence) passes through the overridden two-argument setText, so the
        // text is spanned again at the new size.
        MethodBeat.i(1584);
        emojiSize = pixels;
        super.setText(getText());
        MethodBeat.o(1584);
    }


    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
