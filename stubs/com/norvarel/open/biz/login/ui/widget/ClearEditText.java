package com.norvarel.open.biz.login.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the login UI's input field that reports clearing and focus changes.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * Told when the field is cleared and when it gains or loses focus.
     */
    public interface OnClearListener {

        void onClear(String editInput);

        void onFocusChange(boolean isFocus);
    }

    private OnClearListener clearListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(this);
    }

    public void setOnClearListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * Empties the field and tells the listener what was there.
     */
    public void clear() {
        String old = getText() == null ? "" : getText().toString();
        setText("");
        if (clearListener != null) {
            clearListener.onClear(old);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (clearListener != null) {
            clearListener.onFocusChange(hasFocus);
        }
    }
}
