/*
 * A centred, non-cancelable confirmation dialog with an optional title, title image and
 * description, plus confirm, cancel and close controls that all report through one ResultListener.
 * The constructor inflates the layout and binds the views, so the chained setters work any time
 * after construction and each returns the dialog for chaining. A click on any of the three
 * controls reports 0 for confirm or 1 otherwise to the listener, if set, and then cancels the
 * dialog.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.open.biz.login.ui.base.BaseDialog;
import com.fenlano.bumblebee.R;

public class ConfirmResultDialog extends BaseDialog {

    /**
     * Optional; when null, clicks still close the dialog but report nothing.
     */
    private ResultListener resultListener;
    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    @BindView(R.id.dcr_img_close) protected ImageView mDcrImgClose;
    @BindView(R.id.dcr_img_title) protected ImageView mDcrImgTitle;
    @BindView(R.id.dcr_text_desc) protected TextView mDcrTextDesc;
    @BindView(R.id.dcr_text_title) TextView mDcrTextTitle;
    @BindView(R.id.du_btn_cancel) Button mDuBtnCancel;
    @BindView(R.id.du_btn_confirm) Button mDuBtnConfirm;
    @BindView(R.id.du_view_btn_top_diving) protected View mDuViewBtnTopDiving;
    @BindView(R.id.du_view_btn_diving) View mDuViewBtnDiving;

    public ConfirmResultDialog(Context context) {
        this(context, com.norvarel.open.biz.login.ui.R.style.AlphaDialog);
    }

    /**
     * initView must run here because every setter dereferences the bound views.
     * setCancelable(false) stops back presses and outside taps from closing it, so the three
     * controls are the only way out.
     */
    public ConfirmResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
        setCancelable(false);
    }

    void initView() {
        setContentView(com.norvarel.open.biz.login.ui.R.layout.account_dialog_confirm_result);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        // Reapplied on each show: gravity CENTER plus a verticalMargin of -0.05 offsets the window
        // by 5% of the available height, moving it up from the exact centre.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.verticalMargin = -0.05f;
            window.setAttributes(attributes);
        }
    }

    @Deprecated
    public ConfirmResultDialog setConfirmText(String text) {
        if (TextUtils.isEmpty(text)) {
            mDuBtnConfirm.setVisibility(View.GONE);
            mDuViewBtnDiving.setVisibility(View.GONE);
            mDuBtnCancel.setBackgroundResource(com.norvarel.open.biz.login.ui.R.drawable.account_selector_confirm_result);
        }
        mDuBtnConfirm.setText(text);
        return this;
    }

    @Deprecated
    public ConfirmResultDialog setCancelText(String text) {
        if (TextUtils.isEmpty(text)) {
            mDuBtnCancel.setVisibility(View.GONE);
            mDuViewBtnDiving.setVisibility(View.GONE);
            mDuBtnConfirm.setBackgroundResource(com.norvarel.open.biz.login.ui.R.drawable.account_selector_confirm_result);
        }
        mDuBtnCancel.setText(text);
        return this;
    }

    /**
     * Empty or null hides the title view entirely instead of leaving blank space; setDescText
     * follows the same rule.
     */
    public ConfirmResultDialog setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mDcrTextTitle.setVisibility(View.VISIBLE);
        } else {
            mDcrTextTitle.setVisibility(View.GONE);
        }
        mDcrTextTitle.setText(text);
        return this;
    }

    public ConfirmResultDialog setTitleImage(@DrawableRes int resId) {
        mDcrImgTitle.setImageResource(resId);
        return this;
    }

    public ConfirmResultDialog setDescText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mDcrTextDesc.setVisibility(View.VISIBLE);
        } else {
            mDcrTextDesc.setVisibility(View.GONE);
        }
        mDcrTextDesc.setText(text);
        return this;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Close and cancel both leave result at 1, so the listener cannot tell them apart; the
     * listener is called before cancel().
     */
    @OnClick({com.norvarel.open.biz.login.ui.R.id.du_btn_confirm, com.norvarel.open.biz.login.ui.R.id.du_btn_cancel, com.norvarel.open.biz.login.ui.R.id.dcr_img_close}) public void onClick(View view) {
        // 0 = confirm, 1 = cancel or close
        int result = 1;
        int id = view.getId();
        if (id == com.norvarel.open.biz.login.ui.R.id.du_btn_confirm) {
            result = 0;
        } else if (id == com.norvarel.open.biz.login.ui.R.id.dcr_img_close) {
        } else if (id == com.norvarel.open.biz.login.ui.R.id.du_btn_cancel) {
        }
        if (resultListener != null) {
            resultListener.onSelected(result);
        }
        cancel();
    }

    public interface ResultListener {
        void onSelected(int which);

    }
}
