/*
 * Shared base for the login screen holders. init binds the views with ButterKnife and copies
 * styling and the allowed login types from LoginConfig, and onShow reveals the WeChat and Alipay
 * entries those types permit. onResume marks the last-used method and sets attached. Subclasses
 * set pageName and then call init from their constructor, call super in each lifecycle override,
 * and read attached to tell whether views are still bound; onDestroy clears it and unbinds.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.util.LoginConfig;
import com.norvarel.open.biz.login.ui.util.LoginStats;
import com.norvarel.open.biz.login.ui.widget.touch.DisableTouchListener;

import java.util.ArrayList;
import java.util.List;

public class V2BaseLoginViewHolder implements LoginLifecycle {
    @BindView(R.id.tv_other_way_wechat)
    TextView tvOtherWayWechat;
    @BindView(R.id.layout_open_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.layout_open_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.ll_other_way)
    LinearLayout llOtherWay;
    @BindView(R.id.tv_last_login_wechat)
    TextView tvLastLoginWechat;
    @BindView(R.id.tv_last_login_alipay)
    TextView tvLastLoginAlipay;
    @BindView(R.id.tv_other_way_alipay)
    TextView tvOtherWayAlipay;
    protected Context context;
    protected LoginActionListener listener;
    private Unbinder unbinder;
    protected String pageName = "";
    private List<String> loginTypes;
    protected int buttonBackgroundRes;
    protected boolean hideTitle;
    protected int confirmTextRes;
    protected int cursorRes;
    /**
     * Holds a color resource id, not a color value; after init it is never 0.
     */
    protected int themeColor;
    /**
     * True from the end of onResume until onDestroy; subclasses skip view work while it is false.
     */
    protected boolean attached = false;


    /**
     * Every field used by the other methods is set here, so init must run before onShow, onResume
     * or onDestroy.
     */
    public void init(Context context, View view, LoginActionListener listener) {
        this.context = context;
        this.listener = listener;
        unbinder = ButterKnife.bind(this, view);
        themeColor = LoginConfig.getInstance().getThemeColor();
        // Zero means no theme is configured, so the holder falls back to login_light_color.
        if (themeColor == 0) {
            themeColor = R.color.login_light_color;
        }
        loginTypes = LoginConfig.getInstance().getLoginTypes();
        // Replaced with an empty list so the contains checks in onShow cannot fail and simply show
        // nothing.
        if (loginTypes == null) {
            loginTypes = new ArrayList<>();
        }
        buttonBackgroundRes = LoginConfig.getInstance().getButtonBackgroundRes();
        cursorRes = LoginConfig.getInstance().getCursorRes();
        confirmTextRes = LoginConfig.getInstance().getConfirmTextRes();
        // Any nonzero value hides the title.
        hideTitle = LoginConfig.getInstance().getTitleHidden() != 0;
    }

    @Override
    public void onShow() {
        tvOtherWayWechat.setOnTouchListener(new DisableTouchListener());
        if (loginTypes.contains("wechat_login")) {
            rlWechat.setVisibility(View.VISIBLE);
        }
        if (loginTypes.contains("alipay_login")) {
            rlAlipay.setVisibility(View.VISIBLE);
        }
    }

    protected void hideOtherWays() {
        llOtherWay.setVisibility(View.GONE);
    }

    protected void showOtherWays() {
        llOtherWay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        LoginStats.trackEvent(pageName, "view_page");
        // Defaults to "", which matches neither type, so no last-login badge appears on a first
        // login.
        final String lastType = PreferenceUtil.getString(context, "key_login_type", "");
        if (lastType.equals("wechat_login")) {
            tvLastLoginWechat.setVisibility(View.VISIBLE);
        }
        if (lastType.equals("alipay_login")) {
            tvLastLoginAlipay.setVisibility(View.VISIBLE);
        }
        // Because subclasses call super.onResume first, attached is already true when their own
        // resume code runs.
        attached = true;
    }

    @Override
    public void onDestroy() {
        // Cleared before unbinding, so late callbacks checking attached do not touch released
        // views.
        attached = false;
        unbinder.unbind();
        attached = false;
    }

    @OnClick(R.id.layout_open_wechat)
    public void LoginByWechat(View view) {
        // Repeat taps are debounced per view id, and the stats event is recorded after the
        // listener is notified.
        if (!ClickUtil.isFastClick(view.getId())) {
            if (listener != null) {
                listener.onLoginClick();

            }
            LoginStats.trackEvent(pageName, "wechat_login_click");
        }
    }
}
