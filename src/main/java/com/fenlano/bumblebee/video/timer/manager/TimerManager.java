/*
 * Keeps one floating reading-timer widget on the current activity's content view and drives it
 * from video playback, login state and server timer data. A page calls attachToActivity, then
 * startWhenVideoStart and pauseWhenVideoEnd as playback changes, and destroy when it leaves;
 * destroy stores the timer's progress so the next attach can restore it. TimerPresenter loads
 * timer data and feeds every server response back into updateTimerDataModel, which rebuilds the
 * view, starts countdowns and may show a countdown ad. The view reports completion, countdown end,
 * clicks and drags through the TimerPageListener methods. Logged-out users get a fixed five-second
 * cycle that ends in a login prompt.
 */
package com.fenlano.bumblebee.video.timer.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ActivityUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.open.qbase.account.LoginEvent;
import com.norvarel.platform.log.Log2;
import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopupManager;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.MainNavigator;
import com.fenlano.bumblebee.common.utils.SpUtils;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.detail.widgets.LoginGuideDialog;
import com.fenlano.bumblebee.video.timer.encourage.EncourageAdDialog;
import com.fenlano.bumblebee.video.timer.model.TimerAdConfigModel;
import com.fenlano.bumblebee.video.timer.model.TimerMoreDataBean;
import com.fenlano.bumblebee.video.timer.view.TimerTipsView;
import com.fenlano.bumblebee.video.timer.view.TimerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One shared instance serves every page, so the fields below describe whichever page attached
 * last.
 */
public class TimerManager implements TimerPageListener, TimerContract.View {
    @Nullable
    private ViewGroup container;
    /**
     * True from startCountdown until onCountdownEnd or destroy; startTimer does nothing while it
     * is set.
     */
    private boolean countingDown;
    private EncourageAdDialog countdownAdDialog;
    /**
     * The number of logged-out completions counted before onTimerComplete starts offering the
     * reward popup; see retryCount.
     */
    private int maxRetryCount;
    /**
     * Taken from the first timer data that carries one and then kept, so later responses never
     * replace it.
     */
    private TimerAdConfigModel adConfig;
    TimerPresenter presenter;
    private LoginGuideDialog rewardPopup;
    private int retryCount;
    private String source;
    @Nullable
    private TimerView timerView;
    @Nullable
    private TimerMoreDataBean timerData;
    /**
     * The data whose lap just completed; its start tips are shown when the next response arrives.
     */
    @Nullable
    private TimerMoreDataBean lastTimerData;
    @Nullable
    private TimerTipsView tipsView;
    /**
     * Set when a logged-in lap completes and cleared by the next response that has progress; a
     * countdown ad needs it set.
     */
    private boolean adPending;
    /**
     * Tracks video playback; startTimer refuses to run the view while it is false.
     */
    private boolean videoPlaying;

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showEmptyView(String text) {
    }

    @Override
    public void showExceptionView(String text) {
    }

    /**
     * The JVM initializes this holder, and so builds the instance, only on the first getInstance
     * call, and class initialization runs it once even across threads.
     */
    private static class InstanceHolder {
        private static final TimerManager instance;

        static {
            MethodBeat.i(1115);
            instance = new TimerManager();
            MethodBeat.o(1115);
        }
    }

    /**
     * Builds the presenter, attaches this manager as its view and registers with EventBus for
     * LoginEvent. The constructor runs once, so all of this happens once.
     */
    private TimerManager() {
        this.countingDown = false;
        this.videoPlaying = false;
        this.maxRetryCount = 2;
        MethodBeat.i(1116);
        if (this.presenter == null) {
            this.presenter = new TimerPresenter();
        }
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
            this.presenter.init();
        }
        EventBus.getDefault().register(this);
        MethodBeat.o(1116);
    }

    public static TimerManager getInstance() {
        MethodBeat.i(1117);
        TimerManager instance = InstanceHolder.instance;
        MethodBeat.o(1117);
        return instance;
    }

    private boolean hasTimerView() {
        // Every exit path calls MethodBeat.o with the same id given to MethodBeat.i, so each early
        // return below repeats it.
        MethodBeat.i(1118);
        if (this.container == null) {
            MethodBeat.o(1118);
            return false;
        }
        // Only the container's direct children are scanned; a TimerView nested deeper is not
        // found.
        for (int index = 0; index < this.container.getChildCount(); index++) {
            if (this.container != null && this.container.getChildAt(index) instanceof TimerView) {
                MethodBeat.o(1118);
                return true;
            }
        }
        MethodBeat.o(1118);
        return false;
    }

    /**
     * Binds the manager to the activity's content frame. When logged in, a view is built only if
     * timer data is already held, and its lap text shows lap id plus one over the total: lap id 1
     * of 3 gives "2/3". When logged out, a view always appears, with a value of 5 and no lap text.
     */
    public void attachToActivity(Activity activity) {
        MethodBeat.i(1119);
        log("init");
        this.container = activity.findViewById(android.R.id.content);
        // Nothing to do when this page already holds a timer view
        for (int index = 0; index < this.container.getChildCount(); index++) {
            if (this.container != null && this.container.getChildAt(index) instanceof TimerView) {
                MethodBeat.o(1119);
                return;
            }
        }
        if (ChannelHelper.isLogin()) {
            if (this.timerData != null) {
                createTimerView((Context) activity);
                if (!(this.timerData.getStartInfo() == null || this.timerData.getProgress() == null)) {
                    reportProgress(this.timerData.getStartInfo().getProgress());
                    setTaskStatusVisible(true);
                    setTaskStatusText((this.timerData.getProgress().getLapId() + 1) + "/" + this.timerData.getTotal());
                    setRedBagIcon(false);
                }
            }
        } else {
            createTimerView((Context) activity);
            setTimerValue(5);
            setTaskStatusVisible(false);
        }
        // This runs after view creation because it needs timerView; with no view, the stored
        // position stays for a later attach.
        restoreLastPosition();
        // A fetch happens only when nothing is held; a response arriving later creates the view
        // through updateTimerDataModel.
        if (this.timerData == null) {
            requestTimerData();
        }
        MethodBeat.o(1119);
    }

    public void startWhenVideoStart() {
        MethodBeat.i(1120);
        log("startWhenVideoStart");
        this.videoPlaying = true;
        startTimer();
        MethodBeat.o(1120);
    }

    /**
     * Needs playback and no running countdown. When logged in it also needs data with start info:
     * a view not yet started, or already finished, is restarted after the start progress is
     * reported, while one already running goes to pauseTimerView. When logged out, the view is
     * reset to 5 and started.
     */
    private void startTimer() {
        MethodBeat.i(1121);
        log("start");
        if (this.countingDown || !this.videoPlaying) {
            MethodBeat.o(1121);
        } else if (ChannelHelper.isLogin()) {
            if (this.timerData == null || this.timerData.getStartInfo() == null) {
                MethodBeat.o(1121);
                return;
            }
            if (!isTimerReady() || isTimerFinished()) {
                reportProgress(this.timerData.getStartInfo().getProgress());
                startTimerView();
            } else {
                pauseTimerView();
            }
            MethodBeat.o(1121);
        } else {
            setTimerValue(5);
            startTimerView();
            MethodBeat.o(1121);
        }
    }

    public void pauseWhenVideoEnd() {
        MethodBeat.i(1122);
        log("pauseWhenVideoEnd");
        // The flag is cleared first so a later response or countdown end cannot restart the view
        // while the video is stopped.
        this.videoPlaying = false;
        if (this.timerView != null) {
            this.timerView.pause();
        }
        MethodBeat.o(1122);
    }

    private boolean isTimerReady() {
        MethodBeat.i(1123);
        if (this.timerView == null) {
            MethodBeat.o(1123);
            return false;
        }
        boolean started = this.timerView.isStarted();
        MethodBeat.o(1123);
        return started;
    }

    private boolean isTimerFinished() {
        MethodBeat.i(1124);
        if (this.timerView == null) {
            MethodBeat.o(1124);
            return false;
        }
        boolean finished = this.timerView.isFinished();
        MethodBeat.o(1124);
        return finished;
    }

    private void pauseTimerView() {
        MethodBeat.i(1125);
        if (this.timerView != null) {
            this.timerView.resume();
        }
        MethodBeat.o(1125);
    }

    public void destroy() {
        MethodBeat.i(1126);
        log("destroy");
        // Cleared so that startTimer on the next attach is not blocked by a countdown whose view
        // is being removed.
        this.countingDown = false;
        releaseAndStore();
        MethodBeat.o(1126);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Runs on the main thread for every LoginEvent. Data is dropped only when the event leaves the
     * user logged out, so a later attach starts from a fresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        MethodBeat.i(1127);
        if (!ChannelHelper.isLogin()) {
            getInstance().clearTimerData();
        }
        MethodBeat.o(1127);
    }

    /**
     * Logged-out users never reach the network; their timer runs only locally.
     */
    private void requestTimerData() {
        MethodBeat.i(1128);
        if (!ChannelHelper.isLogin()) {
            MethodBeat.o(1128);
        } else if (this.presenter != null) {
            this.presenter.loadTimerData();
            MethodBeat.o(1128);
        } else {
            MethodBeat.o(1128);
        }
    }

    private void reportProgress(TimerMoreDataBean.Progress progress) {
        MethodBeat.i(1129);
        if (this.presenter != null) {
            this.presenter.reportProgress(progress);
        }
        MethodBeat.o(1129);
    }

    /**
     * Stores the view's current progress time so a later attach can continue from it.
     */
    private void saveLastPosition() {
        MethodBeat.i(1130);
        if (this.timerView != null) {
            SpUtils.putLong(CommunityApplication.getInstance().getApplicationContext(), "community_timer_last_position", this.timerView.getCurrentProgressTime());
        }
        MethodBeat.o(1130);
    }

    /**
     * Reads the stored progress and then writes 0 back, so a saved position is applied at most
     * once: a stored 12000 goes to the new view, and the next restore sees 0.
     */
    private void restoreLastPosition() {
        MethodBeat.i(1131);
        if (this.timerView != null) {
            long lastPosition = SpUtils.getLong(CommunityApplication.getInstance().getApplicationContext(), "community_timer_last_position", 0L);
            this.timerView.setProgressTime(lastPosition);
            SpUtils.putLong(CommunityApplication.getInstance().getApplicationContext(), "community_timer_last_position", 0L);
        }
        MethodBeat.o(1131);
    }

    /**
     * Builds a new TimerView and adds it to the container, doing nothing when there is no
     * container. The margins default to 20dp left and 175dp bottom. A stored nonzero position
     * replaces each default separately, so a stored 0 always means the default.
     */
    private void createTimerView(Context context) {
        MethodBeat.i(1132);
        if (this.container == null) {
            MethodBeat.o(1132);
            return;
        }
        this.timerView = new TimerView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int defaultMarginLeft = ScreenUtil.dp2px(context, 20.0f);
        int defaultMarginBottom = ScreenUtil.dp2px(context, 175.0f);
        int marginLeft = SpUtils.getInt(CommunityApplication.getInstance().getApplicationContext(), "community_read_timer_position_x", 0);
        if (marginLeft != 0) {
            defaultMarginLeft = marginLeft;
        }
        int marginBottom = SpUtils.getInt(CommunityApplication.getInstance().getApplicationContext(), "community_read_timer_position_y", 0);
        if (marginBottom != 0) {
            defaultMarginBottom = marginBottom;
        }
        layoutParams.gravity = 8388691;
        layoutParams.setMargins(defaultMarginLeft, 0, 0, defaultMarginBottom);
        this.container.addView(this.timerView, layoutParams);
        // The listener is set after the view is added, so drag, click, completion and countdown
        // callbacks all come back to this manager.
        this.timerView.setListener(this);
        MethodBeat.o(1132);
    }

    /**
     * Order matters: the position is saved before releaseTimerView clears timerView, which
     * saveLastPosition reads. Clearing timerData forces a fresh request on the next attach.
     */
    private void releaseAndStore() {
        MethodBeat.i(1133);
        log("releaseAndStore");
        saveLastPosition();
        removeTipsView();
        releaseTimerView();
        this.container = null;
        this.timerData = null;
        MethodBeat.o(1133);
    }

    /**
     * Hides the view before removing it; a view with no parent is left alone.
     */
    private void removeViewFromParent(android.view.View view) {
        MethodBeat.i(1134);
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            view.setVisibility(View.GONE);
            parent.removeView(view);
        }
        MethodBeat.o(1134);
    }

    /**
     * Stops and releases the view before detaching it and dropping the reference, so that every
     * isStarted or isFinished check then sees no view.
     */
    private void releaseTimerView() {
        MethodBeat.i(1135);
        if (this.timerView != null) {
            this.timerView.pause();
            this.timerView.release();
            this.timerView.setVisibility(View.GONE);
            removeViewFromParent(this.timerView);
            this.timerView = null;
        }
        MethodBeat.o(1135);
    }

    private void startTimerView() {
        MethodBeat.i(1136);
        if (this.timerView != null) {
            this.timerView.start();
        }
        MethodBeat.o(1136);
    }

    private void setTimerValue(int seconds) {
        MethodBeat.i(1137);
        if (this.timerView != null) {
            this.timerView.setTimerValue(seconds);
        }
        MethodBeat.o(1137);
    }

    /**
     * countingDown becomes true only when a view exists to run the countdown, so without a view
     * startTimer stays unblocked.
     */
    private void startCountdown(int timeMillis) {
        MethodBeat.i(1138);
        if (this.timerView != null) {
            this.timerView.startCountdown(timeMillis);
            this.countingDown = true;
        }
        MethodBeat.o(1138);
    }

    public void showTimerTip(String text) {
        MethodBeat.i(1139);
        showTimerTipDuration(text, 5);
        MethodBeat.o(1139);
    }

    /**
     * Needs a timer view to anchor to. Any current tip is removed and a new one is built over the
     * timer. Duration is in seconds, so 5 hides the tip after 5000 ms, and 0 or less leaves it up
     * until the next tip or release. Hiding only sets it GONE; removal comes later.
     */
    public void showTimerTipDuration(String text, int duration) {
        MethodBeat.i(1140);
        if (this.timerView == null) {
            MethodBeat.o(1140);
            return;
        }
        removeTipsView();
        createTipsView();
        if (this.tipsView != null) {
            this.tipsView.setTitle(text);
            updateTipsPosition();
            if (duration > 0) {
                this.tipsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1113);
                        TimerManager.this.hideTipsView();
                        MethodBeat.o(1113);
                    }
                }, (long) (duration * 1000));
            }
        }
        MethodBeat.o(1140);
    }

    /**
     * Handles every server response, but acts only when errorTip is empty and the user is logged
     * in. The tip of the lap that just finished is shown first, and then the new data replaces
     * timerData.
     */
    @Override
    public void updateTimerDataModel(TimerMoreDataBean timerDataBean, String errorTip) {
        MethodBeat.i(1141);
        log("updateTimerDataModel");
        if (TextUtils.isEmpty(errorTip) && ChannelHelper.isLogin()) {
            if (!(this.lastTimerData == null || this.lastTimerData.getStartInfo() == null || TextUtils.isEmpty(this.lastTimerData.getStartInfo().getTips()))) {
                showTimerTip(this.lastTimerData.getStartInfo().getTips());
            }
            this.timerData = timerDataBean;
            // Entered only for non-null data whose countdown is 0 or less. Data missing start info
            // or progress, or arriving with no container, is dropped; otherwise a view is created
            // if the page has none.
            if (!(this.timerData == null || this.timerData.getCountdown() > 0)) {
                if (this.timerData.getStartInfo() == null || this.timerData.getProgress() == null || this.container == null) {
                    log("updateTimerDataModel remove");
                    this.timerData = null;
                } else if (!hasTimerView()) {
                    createTimerView(this.container.getContext());
                    reportProgress(this.timerData.getStartInfo().getProgress());
                    restoreLastPosition();
                }
                if (!(this.adConfig != null || this.timerData == null || this.timerData.getAdConfig() == null)) {
                    this.adConfig = this.timerData.getAdConfig();
                }
            }
            // A positive countdown starts the view's countdown, which blocks startTimer until
            // onCountdownEnd.
            if (this.timerData != null && this.timerData.getCountdown() > 0) {
                startCountdown(this.timerData.getCountdown());
            }
            // Lap id 0 with a total of 5 shows "1/5". startTimer is still called here, but it does
            // nothing if the countdown above just began.
            if (!(this.timerData == null || this.timerData.getProgress() == null)) {
                setTaskStatusText((this.timerData.getProgress().getLapId() + 1) + "/" + this.timerData.getTotal());
                setRedBagIcon(false);
                startTimer();
                // A countdown ad needs a completed lap, a new lap id of 0 and an ad config. The
                // config receives the new countdown value, and ad-pure users skip the dialog.
                if (this.adPending && this.timerData != null && this.timerData.getProgress() != null && this.timerData.getProgress().getLapId() == 0 && this.adConfig != null) {
                    this.adConfig.setCountdown(this.timerData.getCountdown());
                    if (!UserUtils.isAdPure()) {
                        showCountdownAds();
                    }
                }
                // Cleared for any response with progress, so the ad chance comes at most once per
                // completion.
                this.adPending = false;
            }
        }
        MethodBeat.o(1141);
    }

    /**
     * Shows on the top activity, and does nothing when there is none or the user is logged out.
     * The show and dismiss listeners pause and restart the timer around the ad.
     */
    private void showCountdownAds() {
        MethodBeat.i(1142);
        if (ChannelHelper.isLogin()) {
            Activity topActivity = BaseApplication.getInstance().getTaskTop();
            if (topActivity != null) {
                this.countdownAdDialog = new EncourageAdDialog(topActivity, "countdown_ads");
                this.countdownAdDialog.setConfigFromModel(this.adConfig);
                this.countdownAdDialog.setReportTag(this.source);
                this.countdownAdDialog.setPasterMode(true);
                this.countdownAdDialog.loadRewardVideoAd();
                this.countdownAdDialog.setOnDismissListener(new AdDismissListener(this));
                this.countdownAdDialog.setOnShowListener(new AdShowListener(this));
                PopupManager.show(topActivity, this.countdownAdDialog);
            }
        }
        MethodBeat.o(1142);
    }

    final void onAdDismiss(DialogInterface dialogInterface) {
        MethodBeat.i(1158);
        // Restarting through startWhenVideoStart also sets the playback flag back to true.
        startWhenVideoStart();
        MethodBeat.o(1158);
    }

    final void onAdShow(DialogInterface dialogInterface) {
        MethodBeat.i(1157);
        pauseWhenVideoEnd();
        MethodBeat.o(1157);
    }

    /**
     * When logged in, the finished data moves to lastTimerData, timerData is cleared and its
     * progress is reported; that report's response comes back through updateTimerDataModel, which
     * loads the next lap. When logged out, a 5000 ms countdown and a 5-second tip start, and
     * retryCount counts completions: with maxRetryCount 2, the first and second completions raise
     * it to 1 and 2, and the third tries the reward popup.
     */
    @Override
    public void onTimerComplete() {
        MethodBeat.i(1143);
        if (ChannelHelper.isLogin()) {
            if (this.timerData != null) {
                this.adPending = true;
                this.lastTimerData = this.timerData;
                this.timerData = null;
                reportProgress(this.lastTimerData.getProgress());
            }
            MethodBeat.o(1143);
            return;
        }
        startCountdown(5000);
        showTimerTipDuration(CommunityApplication.getInstance().getResources().getString(R.string.munity_timer_no_login_tips), 5);
        if (this.retryCount != this.maxRetryCount) {
            this.retryCount++;
        } else if (showRewardPopup()) {
            MethodBeat.o(1143);
            return;
        }
        MethodBeat.o(1143);
    }

    /**
     * Returns false only when it shows the popup; an already-showing popup or a dead activity
     * returns true. An existing popup is reused. Its dismissal resets retryCount to 0 and drops
     * it, so the logged-out count starts again.
     */
    private boolean showRewardPopup() {
        MethodBeat.i(1144);
        Activity topActivity = BaseApplication.getInstance().getTaskTop();
        if (ActivityUtil.isActivityAlive(topActivity)) {
            if (this.rewardPopup == null || !this.rewardPopup.isShowing()) {
                if (this.rewardPopup == null) {
                    this.rewardPopup = new LoginGuideDialog(topActivity);
                }
                this.rewardPopup.setPageName(this.source);
                this.rewardPopup.setDismissListener(new PopLayer.DismissListener() {
                    @Override
                    public void onDismiss(Activity activity, PopLayer popLayer) {
                        MethodBeat.i(1114);
                        TimerManager.this.retryCount = 0;
                        TimerManager.this.rewardPopup = null;
                        MethodBeat.o(1114);
                    }
                });
                PopupManager.show(topActivity, this.rewardPopup);
                MethodBeat.o(1144);
                return false;
            }
            MethodBeat.o(1144);
            return true;
        }
        MethodBeat.o(1144);
        return true;
    }

    @Override
    public void onTimerMoved() {
        MethodBeat.i(1145);
        updateTipsPosition();
        MethodBeat.o(1145);
    }

    /**
     * When UserUtils.checkLogin returns true, the method returns before opening the task tab and
     * before reporting. A missing or finishing activity skips navigation but still reports the
     * click.
     */
    @Override
    public void onTimerClick() {
        MethodBeat.i(1146);
        Activity activity = BaseApplication.getInstance().getTaskTop();
        if (!(activity == null || activity.isFinishing())) {
            if (UserUtils.checkLogin(activity)) {
                MethodBeat.o(1146);
                return;
            }
            MainNavigator.openTaskTab(activity);
        }
        StatisticsReporter.reportEvent(this.source, "post_detail_click_btn", JsonBuilder.create().put("type", "timer").getParams());
        MethodBeat.o(1146);
    }

    /**
     * Logged-out users, and logged-in users holding complete data, go back to running the timer.
     * Otherwise the page's timer is torn down through destroy, which also saves its position.
     */
    @Override
    public void onCountdownEnd() {
        MethodBeat.i(1147);
        this.countingDown = false;
        if ((this.timerData != null && this.timerData.getStartInfo() != null && this.timerData.getProgress() != null) || !ChannelHelper.isLogin()) {
            startTimer();
        } else {
            destroy();
            this.timerData = null;
        }
        MethodBeat.o(1147);
    }

    /**
     * Places the tip from the timer's background view on screen. The x value is its centre, so a
     * left edge of 40 with a width of 120 gives 100; the y value is its top edge, and its width is
     * passed along.
     */
    private void updateTipsPosition() {
        MethodBeat.i(1148);
        if (this.timerView != null) {
            android.view.View bgView = this.timerView.getBackgroundView();
            if (bgView != null) {
                int[] backgroundLocationInWindow = new int[2];
                bgView.getLocationOnScreen(backgroundLocationInWindow);
                int backgroundWidth = bgView.getMeasuredWidth();
                if (this.tipsView != null) {
                    this.tipsView.setPosition(backgroundLocationInWindow[0] + (backgroundWidth / 2), backgroundLocationInWindow[1], backgroundWidth);
                }
            }
        }
        MethodBeat.o(1148);
    }

    /**
     * Also resets the stored position, so a logged-out user does not resume old progress.
     */
    public void clearTimerData() {
        MethodBeat.i(1149);
        this.timerData = null;
        SpUtils.putLong(CommunityApplication.getInstance().getApplicationContext(), "community_timer_last_position", 0L);
        MethodBeat.o(1149);
    }

    private void setRedBagIcon(boolean isGoldEgg) {
        MethodBeat.i(1150);
        if (this.timerView == null) {
            MethodBeat.o(1150);
            return;
        }
        this.timerView.getRedBagView().setImageDrawable(CommunityApplication.getInstance().getResources().getDrawable(isGoldEgg ? R.drawable.munity_dd_timer_gold_egg_icon : R.drawable.munity_dd_timer_red_bag_icon));
        MethodBeat.o(1150);
    }

    private void setTaskStatusText(String text) {
        MethodBeat.i(1151);
        if (this.timerView == null) {
            MethodBeat.o(1151);
            return;
        }
        this.timerView.getTvTaskStatusView().setText(text);
        MethodBeat.o(1151);
    }

    private void setTaskStatusVisible(boolean visible) {
        MethodBeat.i(1152);
        if (this.timerView == null) {
            MethodBeat.o(1152);
            return;
        }
        this.timerView.getTvTaskStatusView().setVisibility(visible ? View.VISIBLE : View.GONE);
        MethodBeat.o(1152);
    }

    /**
     * Inserted at the timer view's index, which moves the timer up by one, so the tip is drawn
     * beneath the timer and spans the container's width.
     */
    private void createTipsView() {
        MethodBeat.i(1153);
        if (this.timerView == null || this.container == null) {
            MethodBeat.o(1153);
            return;
        }
        this.tipsView = new TimerTipsView(this.timerView.getContext());
        int index = this.container.indexOfChild(this.timerView);
        this.container.addView(this.tipsView, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        MethodBeat.o(1153);
    }

    private void removeTipsView() {
        MethodBeat.i(1154);
        if (this.tipsView != null) {
            removeViewFromParent(this.tipsView);
            this.tipsView = null;
        }
        MethodBeat.o(1154);
    }

    /**
     * Only hides the tip; it stays in the container until removeTipsView.
     */
    private void hideTipsView() {
        MethodBeat.i(1155);
        if (this.tipsView != null) {
            this.tipsView.setVisibility(View.GONE);
        }
        MethodBeat.o(1155);
    }

    private void log(String info) {
        MethodBeat.i(1156);
        Log2.debug("TimerMananger = " + info);
        MethodBeat.o(1156);
    }
}
