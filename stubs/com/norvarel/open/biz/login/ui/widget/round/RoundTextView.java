package com.norvarel.open.biz.login.ui.widget.round;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Stand-in for the login UI's rounded text view; the rounding comes from its background.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
