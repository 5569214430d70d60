package com.norvarel.open.biz.login.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Stand-in for the login UI's input box that hands cut, copy and paste to a listener; a paste is
 * left to the listener entirely.
 */
public class ListenEditText extends AppCompatEditText {

    /**
     * Told of the clipboard actions on the box.
     */
    public interface OnClipListener {

        void onCut(Object obj);

        void onCopy(Object obj);

        void onPaste(Object obj);
    }

    private OnClipListener clipListener;

    public ListenEditText(Context context) {
        this(context, null);
    }

    public ListenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClipListener(OnClipListener listener) {
        this.clipListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (clipListener != null) {
            if (id == android.R.id.paste) {
                clipListener.onPaste(this);
                return true;
            } else if (id == android.R.id.cut) {
                clipListener.onCut(this);
            } else if (id == android.R.id.copy) {
                clipListener.onCopy(this);
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
