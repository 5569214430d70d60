package com.norvarel.open.biz.login.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.open.biz.login.ui.R;

/**
 * Stand-in for the login pages' view helpers.
 */
public final class LoginViewUtil {

    private LoginViewUtil() {
    }

    /**
     * The agreement line under a login way.
     */
    public static void setProtocolText(TextView textView, String loginType) {
        textView.setText(R.string.login_protocol);
    }

    /**
     * Limits the field to maxLength characters.
     */
    public static void setLengthLimit(EditText editText, int minLength, int maxLength) {
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Shows a phone number as "138 0013 8000" while it is typed.
     */
    public static void setPhoneFormat(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }

    /**
     * Lets the phone field be typed in, or locks it.
     */
    public static void setPhoneEnabled(Context context, EditText editText, boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
    }
}
