package com.norvarel.open.biz.login.ui.widget.roundPwdView;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the login UI's four-character code field: each change is reported, and a full
 * entry of four characters is reported as finished.
 */
public class RoundPwdView extends AppCompatEditText {

    private static final int LENGTH = 4;

    /**
     * Told of each change and of a full entry.
     */
    public interface PasswordChangedListener {

        void onChanged(String text);

        void onInputFinished(String text);
    }

    private PasswordChangedListener listener;

    public RoundPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onChanged(s.toString());
                    if (s.length() == LENGTH) {
                        listener.onInputFinished(s.toString());
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(PasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the characters typed, or hides them.
     */
    public void setPasswordVisibility(boolean visible) {
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    /**
     * Told when the field is tapped.
     */
    public void setOuterClickListener(View.OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    public void clearPassword() {
        setText("");
    }
}
