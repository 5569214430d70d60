/*
 * Shows a dismissable pop-up with two buttons and an exit image, and reports the user's choice
 * through the inherited dialogListener. The known button sends onCancel and the bind button sends
 * onConfirm, and each then dismisses. The exit image only dismisses, with no callback.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.base.BaseDialog;
import com.norvarel.open.biz.login.ui.widget.round.RoundRelativeLayout;
import com.norvarel.open.biz.login.ui.widget.round.RoundTextView;
import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.model.PopRequest;

public class BindTelephoneDialog extends BaseDialog {

    @BindView(R.id.btn_known)
    RoundTextView btnKnown;
    @BindView(R.id.btn_bind_telephone)
    RoundTextView btnBindTelephone;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_bind)
    LinearLayout llBind;
    @BindView(R.id.rl_content)
    RoundRelativeLayout rlContent;

    /**
     * Passes null and 0 to BaseDialog instead of a context and an argument taken from the caller.
     */
    protected BindTelephoneDialog() {
        super(null, 0);
    }

    @Override
    public PopLayer createPopLayer(Context context) {
        // Returning null supplies no custom PopLayer for this dialog.
        return null;
    }

    @Override
    public int getPopType() {
        return 1048577;
    }

    @Override
    public boolean isDismissable(PopRequest request) {
        // Accepts dismissal for any PopRequest, whatever its content.
        return true;
    }

    /**
     * The branches below match on R.id constants, so the view id decides the action.
     */
    @OnClick({2131558585, 2131558586, 2131558587})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_known) {
            // The listener may be unset; the dialog still closes.
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        } else if (view.getId() == R.id.btn_bind_telephone) {
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
            dismiss();
        } else if (view.getId() == R.id.img_exit) {
            dismiss();
        }
    }
}
