/*
 * WeChat login screen built on the base holder. onShow applies the configured button background
 * and always collapses the alternative-login list. The main button forwards to the listener's
 * onLoginClick, and the other-login button asks the listener to switch screens with 0.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.util.LoginStats;
import com.norvarel.open.biz.login.ui.util.LoginViewUtil;
import com.norvarel.open.biz.login.ui.widget.touch.DisableTouchListener;

public class WechatLoginViewHolder extends V2BaseLoginViewHolder {
    @BindView(R.id.btn_wechat_login)
    Button tvWechatLogin;
    @BindView(R.id.tv_other_login)
    Button tvOtherLogin;

    public WechatLoginViewHolder(Context context, View view, LoginActionListener listener) {
        pageName = "/login/wechat";
        super.init(context, view, listener);
    }

    @Override
    public void onShow() {
        super.onShow();
        tvOtherLogin.setOnTouchListener(new DisableTouchListener());
        applyStyle();
        // Hidden on every show, whereas the phone screen hides it only when a preference says so.
        hideOtherWays();
        LoginViewUtil.setProtocolText(tvProtocol, "wechat_login");
    }

    private void applyStyle() {
        // Zero keeps the layout's own button background.
        if (buttonBackgroundRes != 0) {
            tvWechatLogin.setBackgroundResource(buttonBackgroundRes);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a call after the views were unbound; the soft keyboard is hidden
        // whenever this screen resumes.
        if (tvWechatLogin != null) {
            KeyboardUtils.hideKeyboard(tvWechatLogin);
        }
    }

    @OnClick(R.id.btn_wechat_login)
    public void loginByWechat(View view) {
        // Repeat taps are debounced per view id; here the stats event is recorded before the
        // listener is notified.
        if (!ClickUtil.isFastClick(view.getId())) {
            LoginStats.trackEvent(pageName, "login_click");
            if (listener != null) {
                listener.onLoginClick();
            }
        }

    }

    @OnClick(R.id.tv_other_login)
    public void toOtherLogin() {
        LoginStats.trackEvent(pageName, "to_other_click");
        if (listener != null) {
            // 0 is passed where the phone screen passes 1 for its password-login link.
            listener.onSwitchLogin(0);
        }
    }


}
