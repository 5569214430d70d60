/*
 * Launcher screen that gates entry to the main screen on an upgrade check and a login. onCreate
 * starts the upgrade check with this activity as listener, and onFinished marks the splash done
 * and runs initialization. onResume repeats initialization whenever the splash is already done, so
 * returning to this screen retries. Initialization ends either in navigateToMain, which routes to
 * the main activity and finishes, or in opening the login-result screen. paused blocks that screen
 * while the activity is in the background.
 */
package com.fenlano.bumblebee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.common.tracking.EventTracker;
import com.norvarel.open.common.upgrade.UpgradeListener;
import com.norvarel.open.common.upgrade.UpgradeManager;
import com.norvarel.open.qbase.inno.InnoInitHelper;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.login.LoginStatusKeys;

@Route("/app/LaunchActivity")
public class LauncherActivity extends BaseActivity implements UpgradeListener {

    private RelativeLayout errorLayout;

    /**
     * volatile so the write in onFinished is seen by a later onResume on any thread.
     */
    private volatile boolean splashFinished = false;

    /**
     * True between onPause and onResume; read only by notifyLoginResult.
     */
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3722);
        super.onCreate(savedInstanceState);

        errorLayout = findViewById(R.id.error_rl);

        initViews();
        MethodBeat.o(3722);
    }

    @Override
    public void doBeforeInit() {
        MethodBeat.i(3723);
        super.doBeforeInit();
        // A launcher MAIN intent reaching an activity that is not the task root means a task
        // already exists, so this instance finishes instead of starting a second launch flow.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                MethodBeat.o(3723);
                return;
            }
        }
        MethodBeat.o(3723);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(3724);
        super.onResume();

        paused = false;

        EventTracker.trackPageShow("/app/LaunchActivity", "/app/LaunchActivity");

        errorLayout.setVisibility(View.GONE);

        // Before onFinished the upgrade check still owns the flow, so resume only proceeds once it
        // is done.
        if (splashFinished) {
            initAndNavigate();
        }
        MethodBeat.o(3724);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(3725);
        super.onPause();
        paused = true;
        MethodBeat.o(3725);
    }

    private void initViews() {
        // Only starts the upgrade check; its onFinished callback continues the launch.
        UpgradeManager.getInstance(this).checkUpgrade(this, false, false, this);
    }

    @Override
    public void onFinished() {
        MethodBeat.i(3726);
        // Set before initAndNavigate so that a later onResume also retries navigation.
        splashFinished = true;
        initAndNavigate();
        MethodBeat.o(3726);
    }

    private void initAndNavigate() {
        MethodBeat.i(3727);
        // The callback's arguments are ignored; ChannelHelper decides whether a stored user exists
        // and supplies the token.
        InnoInitHelper.init(new InnoInitHelper.InitCallback() {
            @Override
            public void onInitialized(String deviceId, int userId, String userToken) {
                MethodBeat.i(3737);
                if (ChannelHelper.hasUser()) {
                    navigateToMain(ChannelHelper.getToken());
                } else {
                    checkLogin();
                }
                MethodBeat.o(3737);
            }
        });
        MethodBeat.o(3727);
    }

    private void checkLogin() {
        MethodBeat.i(3728);
        // The flag is set true below once auto-login returns a user with a token; when it is
        // already set, auto-login is skipped and the login-result screen opens.
        boolean isSavedLogin = PreferenceUtil.getBoolean(this, LoginStatusKeys.SILENT_LOGIN_STATUS_KEY);

        if (isSavedLogin) {
            notifyLoginResult();
        } else {
            LoginManager.getInstance().autoLogin(this, new LoginCallback() {
                @Override
                public void onCancel() {
                    // do nothing
                }

                @Override
                public void onSuccess(Object e) {
                    MethodBeat.i(3747);
                    handleResult((ApiResponse<UserModel>) e);
                    MethodBeat.o(3747);
                }

                public void handleResult(ApiResponse<UserModel> response) {
                    MethodBeat.i(3745);
                    // Example: code 0 with a non-empty token saves the user, sets the silent-login
                    // flag and goes to main; an empty token, a non-zero code or a null response
                    // opens the login-result screen.
                    if (response != null && response.code == 0) {
                        UserModel userModel = response.data;
                        if (userModel != null && !TextUtils.isEmpty(userModel.getToken())) {
                            ChannelHelper.saveUser(userModel);

                            PreferenceUtil.putBoolean(LauncherActivity.this, LoginStatusKeys.SILENT_LOGIN_STATUS_KEY, true);
                            navigateToMain(userModel.getToken());
                        } else {
                            notifyLoginResult();
                        }
                    } else {
                        notifyLoginResult();
                    }
                    MethodBeat.o(3745);
                }

                @Override
                public void onFailure(Throwable e) {
                    MethodBeat.i(3746);
                    notifyLoginResult();
                    MethodBeat.o(3746);
                }
            });
        }

        MethodBeat.o(3728);
    }

    private void navigateToMain(String userId) {
        MethodBeat.i(3729);
        Router.build("qkan://app/main_activity").go(this);
        // finish() removes this screen so that back navigation from main does not return here.
        finish();
        MethodBeat.o(3729);
    }

    private void notifyLoginResult() {
        MethodBeat.i(3730);
        // While paused, the result screen is not opened; the next onResume reruns initialization,
        // which reaches this point again if there is still no user.
        if (paused) {
            MethodBeat.o(3730);
            return;
        }
        LoginResultNotifier.open(this);
        MethodBeat.o(3730);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3731);
        super.onDestroy();
        MethodBeat.o(3731);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_launcher;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
