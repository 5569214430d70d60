/*
 * Runs the app's main screen: a bottom tab bar, the new-user guide, permission requests and
 * start-up reporting. The BaseActivity hooks drive set-up. doBeforeInit reports a cold or warm
 * start, registers with EventBus and BottomTabDispatcher, starts StartService and retries network
 * set-up. initWidgets builds the TabManager, selects any tab named in the intent, and starts or
 * resumes the guide. doAfterInit asks for permissions once the privacy agreement is recorded.
 * EventBus events and activity results then move the guide to later steps, and onDestroy
 * unregisters both listeners and starts the call service a second later.
 */
package com.fenlano.bumblebee.ui;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.open.qbase.account.LoginEvent;
import com.norvarel.open.qbase.push.PushManager;
import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.bottomtab.BottomTabButton;
import com.fenlano.bumblebee.bottomtab.BottomTabDispatcher;
import com.fenlano.bumblebee.bottomtab.TabManager;
import com.fenlano.bumblebee.common.network.NetWokUtils;
import com.fenlano.bumblebee.common.permission.PermissionChecker;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.redpacket.NewUserGuideService;
import com.fenlano.bumblebee.redpacket.model.RedPacketModelPlaceholder;
import com.fenlano.bumblebee.ring.model.RingItem;
import com.fenlano.bumblebee.ring.service.CallServiceStarter;
import com.fenlano.bumblebee.start.config.StartService;
import com.fenlano.bumblebee.start.StartLifecycleController;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("qkan://app/main_activity")
public class MainActivity extends BaseActivity implements BottomTabDispatcher.RefreshListener {

    private StartLifecycleController startLifecycleHelper;
    private TabManager bottomTabHelper;
    /**
     * Tab key taken from the intent's "key_main_tab" extra. It is null when the extra is absent,
     * and it is only applied once bottomTabHelper exists.
     */
    private String pendingTab;

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(3748);
        super.onNewIntent(intent);
        // The new intent must be stored before applyPendingTab, because readTabFromIntent reads
        // getIntent(). Without this, the tab from the previous intent would be selected again.
        setIntent(intent);
        applyPendingTab();
        MethodBeat.o(3748);
    }

    /**
     * 应用未决的TAB
     */
    private void applyPendingTab() {
        MethodBeat.i(3749);
        // Before initBottomTab runs, bottomTabHelper is null and the selection is skipped.
        // initBottomTab calls this again after init, so the intent's tab is not lost.
        readTabFromIntent();
        if (!TextUtils.isEmpty(pendingTab) && bottomTabHelper != null) {
            bottomTabHelper.selectTab(pendingTab);
        }
        MethodBeat.o(3749);
    }

    @Override
    public void setIntent(Intent newIntent) {
        MethodBeat.i(3750);
        super.setIntent(newIntent);
        MethodBeat.o(3750);
    }

    /**
     * 从Intent上读取TAB参数
     */
    private void readTabFromIntent() {
        MethodBeat.i(3751);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null and clears any earlier tab, so an intent without the key
            // leaves the current tab selected.
            pendingTab = intent.getStringExtra("key_main_tab");
        }
        MethodBeat.o(3751);
    }

    @Override
    public void doBeforeInit() {
        MethodBeat.i(3752);
        super.doBeforeInit();
        trackAppStart();
        registerListeners();
        initStartConfig();
        scheduleNetworkRetry();
        MethodBeat.o(3752);
    }

    private void scheduleNetworkRetry() {
        MethodBeat.i(3753);
        // Work is queued only while NetWokUtils reports it is not initialised. This runs in
        // doBeforeInit and again on every onPause, so a failed init is retried each time the
        // screen is left.
        if (!NetWokUtils.isInitialized()) {
            ThreadPool.getInstance().execute(NetworkRetryTask.instance);
        }
        MethodBeat.o(3753);
    }

    /**
     * Static so that the shared NetworkRetryTask can call it on a pool thread without a reference
     * to this activity.
     */
    static final void pollNetwork() {
        MethodBeat.i(3774);
        NetWokUtils.init();
        MethodBeat.o(3774);
    }

    private void trackAppStart() {
        MethodBeat.i(3754);
        JsonBuilder params = JsonBuilder.create();
        // The cold-start flag is read once and cleared below, so only the first report after the
        // flag is set says "cold". For example, a flag of true gives type "cold"; the next
        // MainActivity start, with the flag now false, reports "warm".
        String type = PreferenceHelper.getInstance().getBooleanDefaultFalse("key_start_mode_is_cold") ? "cold" : "warm";
        params.put("type", type);
        StatisticsReporter.reportEvent("ring_recommend", "app_start", params.getParams());
        PreferenceHelper.getInstance().putBoolean("key_start_mode_is_cold", false);
        MethodBeat.o(3754);
    }

    private void initStartConfig() {
        MethodBeat.i(3755);
        ServiceLocator.getService(StartService.class).start();
        MethodBeat.o(3755);
    }

    private void registerListeners() {
        MethodBeat.i(3756);
        // Both registrations are guarded so that a repeated call does not register twice, since
        // EventBus throws when the same subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!BottomTabDispatcher.getInstance().isRegistered(this)) {
            BottomTabDispatcher.getInstance().register(this);
        }
        MethodBeat.o(3756);
    }

    private void unregisterListeners() {
        MethodBeat.i(3757);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (BottomTabDispatcher.getInstance().isRegistered(this)) {
            BottomTabDispatcher.getInstance().unregister();
        }
        MethodBeat.o(3757);
    }

    @Override
    public void initWidgets() {
        MethodBeat.i(3758);
        super.initWidgets();
        initBottomTab();
        MethodBeat.o(3758);
    }

    private void initBottomTab() {
        MethodBeat.i(3759);
        // The TabManager is created once from the bottom bar view; later calls reuse it but still
        // run init.
        if (bottomTabHelper == null) {
            BottomTabButton bar = (BottomTabButton) findViewById(R.id.amain_view_bottom);
            bottomTabHelper = new TabManager(this, bar);
        }
        bottomTabHelper.init();
        applyPendingTab();
        initUserGuide();
        MethodBeat.o(3759);
    }

    private void initUserGuide() {
        MethodBeat.i(3760);
        // There are three cases. A logged-in user with the guide unfinished gets the DEFAULT step
        // on a pool thread. A logged-in user with the guide finished starts the guide service. A
        // user who is not logged in starts login, then the guide service.
        if (ChannelHelper.isLogin()) {
            if (!UserUtils.isGuideFinished()) {
                ThreadPool.getInstance().execute(DefaultGuideStepTask.instance);
            } else {
                ServiceLocator.getService(NewUserGuideService.class).start();
            }
        } else {
            UserUtils.login(this, null);
            ServiceLocator.getService(NewUserGuideService.class).start();
        }
        MethodBeat.o(3760);
    }

    /**
     * Called from DefaultGuideStepTask on a ThreadPool thread, not on the main thread.
     */
    static final void showDefaultGuideStep() {
        MethodBeat.i(3773);
        ServiceLocator.getService(NewUserGuideService.class).showStep(NewUserGuideService.Step.DEFAULT);
        MethodBeat.o(3773);
    }

    @Override
    public void doAfterInit() {
        MethodBeat.i(3761);
        super.doAfterInit();
        // Permissions are requested only when the privacy agreement flag is true. Otherwise, a
        // RedPacketModelPlaceholder event can trigger the request later.
        if (PreferenceHelper.getInstance().getBooleanDefaultFalse("key_has_agreed_privacy")) {
            requestPermissions();
        }
        MethodBeat.o(3761);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(3762);
        super.onResume();
        if (startLifecycleHelper != null && !startLifecycleHelper.isFinished()) {
            startLifecycleHelper.onResume();
        }
        MethodBeat.o(3762);
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(3763);
        StatusBarConfig statusBarConfig = new StatusBarConfig.Builder()
                .setLightMode(false)
                .setFullScreen(false)
                .build();
        MethodBeat.o(3763);
        return statusBarConfig;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(3764);
        super.onActivityResult(requestCode, resultCode, data);
        Log2.debug("requestCode = " + requestCode + "resultCode = " + resultCode);
        // Request code 10001 moves the guide to SET_RING whatever the result code is.
        if (requestCode == 10001) {
            ServiceLocator.getService(NewUserGuideService.class).showStep(NewUserGuideService.Step.SET_RING);
        }
        Log.d("ldg", "onActivityResult: " + requestCode + "\tresultCode:" + resultCode);
        MethodBeat.o(3764);
    }

    /**
     * 检查权限
     */
    private void requestPermissions() {
        MethodBeat.i(3765);

        RxPermissions rxPermissions = new RxPermissions(this);
        String[] permissions;
        // The list grows with the API level: seven permissions below O, eight from O with
        // ANSWER_PHONE_CALLS added, and nine from P with READ_CALL_LOG added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ANSWER_PHONE_CALLS,
                    android.Manifest.permission.CALL_PHONE,
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.READ_CALL_LOG,
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ANSWER_PHONE_CALLS,
                    android.Manifest.permission.CALL_PHONE,
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
            };
        } else {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.CALL_PHONE,
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
        // report the current state of each permission before asking
        for (String permission : permissions) {
            reportAuthorityStatus(PermissionChecker.hasPermission(this, permission), permission);
        }
        // requestEach emits one Permission per name, so each permission is reported twice per
        // call: its state before asking, from the loop above, and the user's answer here.
        rxPermissions.requestEach(permissions)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        MethodBeat.i(3738);
                        Log2.debug("MainActivity = complete ");
                        MethodBeat.o(3738);
                    }
                })
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        MethodBeat.i(3778);
                        // The login manager is told about READ_PHONE_STATE whether it was granted
                        // or denied.
                        if (android.Manifest.permission.READ_PHONE_STATE.equals(permission.name)) {
                            LoginManager.getInstance().onPhoneStatePermissionResult(MainActivity.this);
                        }
                        if (permission != null) {
                            reportAuthorityStatus(permission.granted, permission.name);
                        }
                        MethodBeat.o(3778);
                    }
                });
        MethodBeat.o(3765);
    }

    /**
     * Sends one authority_status event per permission. For example, a granted READ_CONTACTS is
     * reported with type set to that permission name, context "app_start" and status "1".
     */
    private void reportAuthorityStatus(boolean status, String type) {
        MethodBeat.i(3766);
        StatisticsReporter.reportEvent("ring_recommend", "authority_status", JsonBuilder.create()
                .put("type", type)
                .put("context", "app_start")
                .put("status", status ? "1" : "0")
                .getParams());
        MethodBeat.o(3766);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onPause() {
        MethodBeat.i(3767);
        super.onPause();
        if (startLifecycleHelper != null && !startLifecycleHelper.isFinished()) {
            startLifecycleHelper.onPause();
        }
        scheduleNetworkRetry();
        MethodBeat.o(3767);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3768);
        Log2.debug("destory ");
        // The call service is started from a Timer thread one second later, after the listeners
        // below are unregistered and the application's tasks are cleaned.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MethodBeat.i(3744);
                Log2.debug("destory timer");
                CallServiceStarter.startCallService();
                MethodBeat.o(3744);
            }
        }, 1000);
        super.onDestroy();
        // Unregistering stops the destroyed activity from receiving EventBus events or tab
        // refreshes.
        unregisterListeners();
        BaseApplication.getInstance().cleanTask();

        MethodBeat.o(3768);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RingItem item) {
        MethodBeat.i(3769);
        // Any non-null RingItem posted on EventBus moves the guide to the WITHDRAW step, delivered
        // on the main thread.
        if (item != null) {
            ServiceLocator.getService(NewUserGuideService.class).showStep(NewUserGuideService.Step.WITHDRAW);
        }
        MethodBeat.o(3769);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        MethodBeat.i(3770);
        // Push is bound to the member id only if the user is logged in when the event arrives;
        // other login events are ignored.
        if (ChannelHelper.isLogin()) {
            PushManager.bindUser(this, ChannelHelper.getMemberId());
        }
        MethodBeat.o(3770);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oncheckRxPermissionsEvent(RedPacketModelPlaceholder event) {
        MethodBeat.i(3771);
        // This path skips the privacy-agreement check that doAfterInit makes.
        requestPermissions();
        MethodBeat.o(3771);
    }

    @Override
    public void refreshBottomTab(List<String> tabs) {
        MethodBeat.i(3772);
        // Refreshes that arrive before initBottomTab has built the TabManager are dropped.
        if (bottomTabHelper != null) {
            bottomTabHelper.refreshTabs(tabs);
        }
        MethodBeat.o(3772);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
