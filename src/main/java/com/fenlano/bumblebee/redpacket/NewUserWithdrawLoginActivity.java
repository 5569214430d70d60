/*
 * Full-screen screen that shows a stored red packet amount to users who are not logged in. A tap
 * on any of three views starts login for guests or logged-out users and marks the login as pending
 * in NewUserGuideService. onResume closes the screen once the user is logged in and not VIP, and
 * also clears the pending flag if this screen was tapped. Back presses are ignored, so the screen
 * closes only through onResume.
 */
package com.fenlano.bumblebee.redpacket;

import android.view.View;
import android.widget.TextView;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;

@Route("/new_user_withdraw_unlogin")
public class NewUserWithdrawLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView withdrawButton;
    private TextView appNameView;
    private TextView packetAmountView;
    /**
     * Set by any tap on the three views, even when no login was started; onResume uses it to
     * decide whether to clear the pending flag.
     */
    private boolean loginTriggered;


    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(3862);
        StatusBarConfig config = new StatusBarConfig.Builder().setLightMode(false).setFitsSystemWindows(false).build();
        MethodBeat.o(3862);
        return config;
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_new_user_withdraw_login;
    }

    @Override
    public void doBeforeInit() {
        MethodBeat.i(3863);
        super.doBeforeInit();
        MethodBeat.o(3863);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(3864);
        super.onResume();
        // Both branches finish only for a logged-in, non-VIP user; the tapped branch also resets
        // the pending flag first.
        if (loginTriggered) {
            if (!ChannelHelper.isLoggedIn() || UserUtils.isVipUser()) {
                MethodBeat.o(3864);
                return;
            }
            ServiceLocator.getService(NewUserGuideService.class).setNewUserLoginPending(false);
            finish();
        } else {
            if (!ChannelHelper.isLoggedIn() || UserUtils.isVipUser()) {
                MethodBeat.o(3864);
                return;
            }
            finish();
        }
        MethodBeat.o(3864);
    }

    @Override
    public void initWidgets() {
        MethodBeat.i(3865);
        withdrawButton = (TextView) findViewById(R.id.tv_withdraw);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        packetAmountView = (TextView) findViewById(R.id.packet_amount);
        appNameView.setText("酷铃声");
        // The stored long is divided by 10000 as a float: 25000 becomes 2.5 and shows as "2.5",
        // and 10000 shows as "1.0".
        float amount = Long.valueOf(PreferenceHelper.getInstance().getLong("key_new_comer_red")).floatValue() / 10000.0f;
        packetAmountView.setText(amount + "");

        withdrawButton.setOnClickListener(this);
        findViewById(R.id.tv_withdraw_tips).setOnClickListener(this);
        findViewById(R.id.iv_arrow_right).setOnClickListener(this);
        StatisticsReporter.reportShow("unkown", "card_window", JsonBuilder.create().put("type", "login_guidance").getParams());
        MethodBeat.o(3865);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3866);
        switch (v.getId()) {
            case R.id.tv_withdraw_tips:
            case R.id.tv_withdraw:
            case R.id.iv_arrow_right:
                // A guest counts as needing login even if isLoggedIn is true; the pending flag is
                // set right after login starts, so the login event that follows picks the new-user
                // step.
                if (ChannelHelper.getUserModel().isGuest() || !ChannelHelper.isLoggedIn()) {
                    LoginResultNotifier.startLogin(this);
                    ServiceLocator.getService(NewUserGuideService.class).setNewUserLoginPending(true);
                }
                loginTriggered = true;
                // The confirm click is reported on every tap, whether or not a login was started.
                StatisticsReporter.reportClick("unkown", "card_click_btn", JsonBuilder.create().put("context", "login_guidance").put("type", "confirm").getParams());
                break;
        }
        MethodBeat.o(3866);
    }

    /**
     * The empty override keeps back from closing the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
