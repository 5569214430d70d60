/*
 * Runs the login screen. doAfterInit registers for events, sets up both pages and shows the one
 * matching the saved login way. onSwitchLogin and LoginWayEvent move between pages through
 * switchTo. Phone sign-in starts from a CaptchaEvent and WeChat sign-in from onLoginClick, and
 * both end in onLoggedIn. onLoggedIn saves the user, writes the login way that the next
 * doAfterInit reads, posts LoginStatusEvent and closes with RESULT_OK.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.view.View;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.base.LoginBaseActivity;
import com.norvarel.open.biz.login.ui.event.CaptchaEvent;
import com.norvarel.open.biz.login.ui.event.CaptchaResultEvent;
import com.norvarel.open.biz.login.ui.event.FinishEvent;
import com.norvarel.open.biz.login.ui.event.LoginWayEvent;
import com.norvarel.open.biz.login.ui.holder.LoginActionListener;
import com.norvarel.open.biz.login.ui.holder.PhoneLoginViewHolder;
import com.norvarel.open.biz.login.ui.holder.V2BaseLoginViewHolder;
import com.norvarel.open.biz.login.ui.holder.WechatLoginViewHolder;
import com.norvarel.open.biz.login.ui.util.LoginConfig;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.open.qbase.account.LoginStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The login screen: hosts the phone + SMS page and the WeChat page and switches between them. A
 * CaptchaEvent from a page signs the phone in; once signed in, the user is saved, the login
 * events are posted and the screen closes, so the screen that asked goes on.
 */
@Route("/app/LoginActivity")
public class JFLoginActivity extends LoginBaseActivity implements LoginActionListener {

    private PhoneLoginViewHolder phoneHolder;
    private WechatLoginViewHolder wechatHolder;
    /**
     * The visible page; onResume calls it without a null check, so doAfterInit must have run
     * before the first onResume.
     */
    private V2BaseLoginViewHolder current;

    @Override
    public int getLayoutView() {
        return R.layout.account_activity_login;
    }

    /**
     * Both pages are set up; the WeChat page comes first when the last login was with WeChat.
     */
    @Override
    public void doAfterInit() {
        // Registered for the screen's whole life; onDestroy unregisters before the pages are torn
        // down.
        EventBus.getDefault().register(this);
        phoneHolder = new PhoneLoginViewHolder(this, findViewById(R.id.login_page_phone), this);
        wechatHolder = new WechatLoginViewHolder(this, findViewById(R.id.login_page_wechat), this);
        // Both pages get their single onShow here, including the one left hidden.
        phoneHolder.onShow();
        wechatHolder.onShow();
        // onLoggedIn writes this key; "wechat_login" picks the WeChat page, and anything else,
        // including an absent key, picks the phone page.
        boolean wechatLast = "wechat_login".equals(PreferenceUtil.getString(this, "key_login_type", ""));
        showPage(wechatLast ? wechatHolder : phoneHolder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the visible page is resumed.
        current.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        phoneHolder.onDestroy();
        wechatHolder.onDestroy();
        super.onDestroy();
    }

    private void showPage(V2BaseLoginViewHolder page) {
        current = page;
        // Pages are compared by identity, so exactly one container is visible.
        findViewById(R.id.login_page_phone).setVisibility(page == phoneHolder ? View.VISIBLE : View.GONE);
        findViewById(R.id.login_page_wechat).setVisibility(page == wechatHolder ? View.VISIBLE : View.GONE);
    }

    /**
     * Brings the page to the front (the password page is not offered here).
     */
    private void switchTo(V2BaseLoginViewHolder page) {
        // Choosing the page already shown does nothing, so onResume is not repeated.
        if (page != current) {
            showPage(page);
            page.onResume();
        }
    }

    @Override
    public void onSwitchLogin(int loginWay) {
        // Only 0 is handled; 1 and any other value leave the page unchanged.
        if (loginWay == 0) {
            switchTo(phoneHolder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginWayEvent(LoginWayEvent event) {
        // Only way 2 leads to the WeChat page; other ways are ignored.
        if (event.loginWay == 2) {
            switchTo(wechatHolder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        // Closes without setResult, so a caller waiting for a result gets the default
        // RESULT_CANCELED.
        finish();
    }

    /**
     * Signs in with WeChat.
     */
    @Override
    public void onLoginClick() {
        LoginManager.getInstance().loginByWechat(this, new LoginCallback<ApiResponse<UserModel>>() {
            @Override
            public void onSuccess(ApiResponse<UserModel> response) {
                onLoggedIn(response.data, "wechat_login");
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure shows the error and keeps the screen open.
                LoginConfig.showError(JFLoginActivity.this, e);
            }
        });
    }

    /**
     * Signs the phone in with the SMS code; the result goes back to the code page as a
     * CaptchaResultEvent, and a refusal is shown while the screen stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptchaEvent(CaptchaEvent event) {
        LoginManager.getInstance().loginByPhone(this, event.phone, event.code, new LoginCallback<ApiResponse<UserModel>>() {
            @Override
            public void onSuccess(ApiResponse<UserModel> response) {
                // Code 0 is posted before onLoggedIn finishes the screen.
                postResult(0);
                onLoggedIn(response.data, "tel_login");
            }

            @Override
            public void onFailure(Throwable e) {
                // An API refusal passes on its own code, and any other Throwable posts -1.
                postResult(e instanceof LoginApiException ? ((LoginApiException) e).code : -1);
                LoginConfig.showError(JFLoginActivity.this, e);
            }
        });
    }

    private void postResult(int code) {
        CaptchaResultEvent result = new CaptchaResultEvent();
        result.code = code;
        EventBus.getDefault().post(result);
    }

    /**
     * Saves the user, remembers the login way, posts the login events and closes the screen.
     */
    private void onLoggedIn(UserModel user, String loginType) {
        // Marked as logged in before saving, so the saved copy carries the flag.
        user.setLoggedIn(true);
        ChannelHelper.saveUser(user);
        PreferenceUtil.putString(this, "key_login_type", loginType);
        EventBus.getDefault().post(new LoginStatusEvent(1));
        // RESULT_OK tells a caller that started this screen for a result that sign-in succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
