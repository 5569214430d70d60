/*
 * Runs the personal settings screen: it shows the user id, cache size, app version and a contact
 * line, and sends each row tap to its action. doBeforeInit turns away anyone who is not logged in
 * or is a guest. Otherwise it attaches a SettingPresenter and loads settings, which come back
 * through updateInfo and are kept in model. doAfterInit then starts the dwell timer, reloads
 * settings and fills the fixed labels, and onStop reports how long the page stayed open. Several
 * actions also report a statistics event under the "system_set" page.
 */
package com.fenlano.bumblebee.personal.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.common.upgrade.UpgradeCallback;
import com.norvarel.open.common.upgrade.UpgradeManager;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qkui.toast.ToastUtil;
import com.norvarel.qu.open.QWebViewActivity;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.AppInfo;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.personal.R;
import com.fenlano.bumblebee.personal.setting.presenter.PersonalSettingContract;
import com.fenlano.bumblebee.personal.setting.presenter.SettingPresenter;

@Route("personal/setting")
public class PersonalSettingActivity extends BaseActivity
        implements View.OnClickListener, PersonalSettingContract.PersonalSettingView {

    private TextView userInfoStateView;
    private TextView userIdView;
    private TextView contactView;
    private TextView cacheSizeView;
    private TextView appVersionView;
    /**
     * Created once in doBeforeInit. It stays null when that method redirects to login, which
     * doAfterInit checks before reloading.
     */
    private SettingPresenter presenter;
    /**
     * Holds the last settings pushed through updateInfo. Until then it is null, and
     * copyContactInfo copies nothing.
     */
    private PersonalSettingModel model;

    /**
     * 进入页面记录当前时间
     */
    private long pageStartTime;// 页面停留时间

    @Override
    public void doBeforeInit() {
        MethodBeat.i(12);
        super.doBeforeInit();
        // A guest is treated like a logged-out user. Both cases open login and finish this screen,
        // leaving presenter null.
        if (!ChannelHelper.isLogin()
                || UserUtils.isGuest()) {
            LoginResultNotifier.toLogin(this);
            finish();
        } else {
            if (presenter == null) {
                presenter = new SettingPresenter();
            }
            // The check lets doBeforeInit run again on the same presenter without a second
            // attachView call.
            if (!presenter.isViewAttached()) {
                presenter.attachView(this);
            }
            presenter.loadSettings();
        }
        MethodBeat.o(12);
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(13);
        StatusBarConfig config = new StatusBarConfig.Builder()
            .setLightMode(false)
            .setFitsSystemWindows(false)
            .build();
        MethodBeat.o(13);
        return config;
    }

    /**
     * 设置与状态栏的间距
     */
    private void applyStatusBarHeight(View view) {
        MethodBeat.i(14);
        // The spacer at view_status_bar must sit in a LinearLayout for this cast. Giving it the
        // status bar height keeps the content below the bar, since the config does not fit system
        // windows.
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) view.getLayoutParams());
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        MethodBeat.o(14);
    }

    @Override
    public void initWidgets() {
        MethodBeat.i(15);
        super.initWidgets();

        applyStatusBarHeight(findViewById(R.id.view_status_bar));

        userInfoStateView = findViewById(R.id.tv_user_info_state);
        userIdView = findViewById(R.id.tv_user_id);
        contactView = findViewById(R.id.tv_contact_with_us);
        cacheSizeView = findViewById(R.id.tv_cache_size);
        appVersionView = findViewById(R.id.tv_app_version);
        bindClickListeners(R.id.iv_back,
                R.id.ll_user_info,
                R.id.ll_contact_with_us,
                R.id.ll_clear_cache,
                R.id.ll_check_upgrade,
                R.id.btn_logout,
                R.id.ll_about_us,
                R.id.ll_secret_deal,
                R.id.ll_user_deal);

        MethodBeat.o(15);
    }

    @Override
    public void doAfterInit() {
        MethodBeat.i(16);
        super.doAfterInit();
        // elapsedRealtime keeps counting regardless of wall-clock changes, so the start time
        // reported in onStop stays comparable. A value of 0 means no duration is pending.
        pageStartTime = SystemClock.elapsedRealtime();
        // presenter is null here only when doBeforeInit redirected to login.
        if (presenter != null) {
            presenter.reloadSettings();
        }
        userIdView.setText(ChannelHelper.getUserId());
        refreshCacheSize();
        appVersionView.setText(AppInfo.getVersion());
        reportPageView();
        MethodBeat.o(16);
    }

    private void reportPageView() {
        MethodBeat.i(17);
        StatisticsReporter.reportPageShow("system_set");
        MethodBeat.o(17);
    }

    private void refreshCacheSize() {
        MethodBeat.i(18);
        String cacheSize = "";
        try {
            // Any exception from FileUtil.getCacheSize is caught, and the label then shows an
            // empty string.
            cacheSize = FileUtil.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheSizeView.setText(cacheSize);
        MethodBeat.o(18);
    }

    private void bindClickListeners(@IdRes int... viewIdArray) {
        MethodBeat.i(19);
        if (viewIdArray != null && viewIdArray.length > 0) {
            for (int i = 0; i < viewIdArray.length; i++) {
                this.findViewById(viewIdArray[i]).setOnClickListener(this);
            }
        }
        MethodBeat.o(19);
    }

    @Override
    public int getLayoutView() {
        return R.layout.personal_activity_personal_setting;
    }

    @Override
    protected void onStop() {
        MethodBeat.i(20);
        super.onStop();
        reportPageUseTime();
        MethodBeat.o(20);
    }

    private void reportPageUseTime() {
        MethodBeat.i(21);
        // Reports at most once per doAfterInit. The field is zeroed after reporting, so a second
        // onStop with no new start sends nothing. The start time is passed, not a computed
        // duration.
        if (pageStartTime > 0) {
            StatisticsReporter.reportPageDuration("system_set", "page_use_time", pageStartTime);
            pageStartTime = 0;
        }
        MethodBeat.o(21);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(22);
        // Too-fast clicks return early, and MethodBeat.o(22) is called first so the trace pair
        // stays matched.
        if (ClickUtil.isFastClick()) {
            MethodBeat.o(22);
            return;
        }
        int viewId = v.getId();

        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.ll_user_info) {
            openUserInfo();
        } else if (viewId == R.id.ll_contact_with_us) {
            copyContactInfo();
        } else if (viewId == R.id.ll_clear_cache) {
            clearCache();
        } else if (viewId == R.id.ll_check_upgrade) {
            checkUpgrade();
        } else if (viewId == R.id.btn_logout) {
            logout();
        } else if (viewId == R.id.ll_about_us) {
            openAboutUs();
        } else if (viewId == R.id.ll_user_deal) {
            // Both agreement rows open a fixed web page in QWebViewActivity.
            QWebViewActivity.start(this,"https://pages.example/pub/prd/aLHb.html?t=1579250183413");
        } else if (viewId == R.id.ll_secret_deal) {
            QWebViewActivity.start(this,"https://pages.example/pub/prd/aLHs.html?t=1579250254535");

        }
        MethodBeat.o(22);
    }

    private void openAboutUs() {
        MethodBeat.i(23);
        Router.build("personal/about_us").go(this);
        MethodBeat.o(23);
    }

    private void checkUpgrade() {
        MethodBeat.i(24);
        // The empty onFinished means this screen does nothing after the upgrade check ends.
        UpgradeManager.getInstance(this).checkUpgrade(this, true, false, new UpgradeCallback() {
            @Override
            public void onFinished() {

            }
        });

        // Upgrade, clear-cache and contact clicks all report the "set_contactus" event. Only the
        // "type" value tells them apart.
        StatisticsReporter.reportEvent("system_set",
                "set_contactus",
                JsonBuilder.create()
                        .put("type", "set_update")
                        .getParams());
        MethodBeat.o(24);
    }

    private void clearCache() {
        MethodBeat.i(25);
        FileUtil.clearCache(this);
        ToastUtil.show(getApplicationContext(), "缓存清理成功");
        // The label is re-measured after clearing rather than set to zero, so it shows whatever
        // size FileUtil reports afterwards.
        refreshCacheSize();

        StatisticsReporter.reportEvent("system_set",
                "set_contactus",
                JsonBuilder.create()
                        .put("type", "set_clear")
                        .getParams());
        MethodBeat.o(25);
    }

    private void copyContactInfo() {
        MethodBeat.i(26);
        // The contact is copied to the clipboard and toasted only once a model has arrived with a
        // non-empty contact. The statistics event is reported either way.
        String wxNumber = this.model == null ? "" : this.model.getContact();

        if (!TextUtils.isEmpty(wxNumber)) {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", wxNumber));
            ToastUtil.show(this, getString(R.string.copy_contact_info, wxNumber));
        }
        StatisticsReporter.reportEvent("system_set",
                "set_contactus",
                JsonBuilder.create()
                        .put("type", "set_personal_info")
                        .getParams());
        MethodBeat.o(26);
    }

    private void logout() {
        MethodBeat.i(27);
        UserUtils.logout(this, new UserUtils.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                MethodBeat.i(10);
                // This screen finishes before the main route is opened, and navigateToMain still
                // uses it as the context.
                PersonalSettingActivity.this.finish();
                navigateToMain();
                MethodBeat.o(10);
            }

            @Override
            public void onLogoutFail() {
                MethodBeat.i(11);
                ToastUtil.show(PersonalSettingActivity.this, "登出失败，请稍后重试");
                MethodBeat.o(11);
            }

            @Override
            public void onLogoutCancel() {

            }
        });
        MethodBeat.o(27);
    }

    private void navigateToMain() {
        MethodBeat.i(28);
        Bundle bundle = new Bundle();
        bundle.putString("key_main_tab", "ring");
        Router.build("qkan://app/main_activity")
                .with(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .go(this);
        MethodBeat.o(28);
    }

    private void openUserInfo() {
        MethodBeat.i(29);
        // Login is rechecked because it may have changed since doBeforeInit. The click event is
        // reported only when routing goes ahead.
        if (!ChannelHelper.isLogin()) {
            LoginResultNotifier.toLogin(this);
            MethodBeat.o(29);
            return;
        }
        Bundle bundle = new Bundle();
        Router.build("personal/user_info_setting")
                .with(bundle)
                .go(this);
        StatisticsReporter.reportEvent("system_set",
                "page_click_btn",
                JsonBuilder.create()
                        .put("type", "set_personal_info")
                        .getParams());
        MethodBeat.o(29);
    }

    @Override
    public void updateInfo(PersonalSettingModel model) {
        MethodBeat.i(30);
        this.model = model;
        contactView.setText(getString(R.string.contact_with_us, model.getContact()));
        MethodBeat.o(30);
    }

    /**
     * The loading, empty, normal and exception view callbacks do nothing on this screen.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView(String error) {

    }

    public void showNormalView() {

    }

    @Override
    public void showExceptionView(String error) {

    }

    /**
     * Returns this activity for callers that need an Activity as host.
     */
    public Activity getHostActivity() {
        return this;
    }
}
