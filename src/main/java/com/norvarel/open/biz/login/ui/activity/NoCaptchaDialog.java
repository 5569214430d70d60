/*
 * A dialog built entirely in its constructor with the AlphaDialog style; the close view is its
 * only wired control.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.content.Context;
import android.view.View;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.base.BaseDialog;

/**
 * Tells the user what to do when the SMS code does not arrive.
 */
public class NoCaptchaDialog extends BaseDialog {

    public NoCaptchaDialog(Context context) {
        super(context, R.style.AlphaDialog);
        setContentView(R.layout.account_dialog_no_captcha);
        // findViewById finds the view only after setContentView, so this order is required.
        findViewById(R.id.no_captcha_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
