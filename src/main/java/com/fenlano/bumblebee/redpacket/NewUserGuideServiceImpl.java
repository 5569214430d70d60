/*
 * Drives the new-user guide cards, declared as the singleton NewUserGuideService. A login event or
 * an explicit startGuide loads guide info through NewUserGuidePresenterImpl. Depending on the
 * requested Step and on whether the user has received the red packet, withdrawn or set a ring, it
 * then asks for the red packet or shows a withdraw or ring card on the top activity. As the
 * presenter's view it receives showGuideInfo and showGuideMessage, and the card builders read
 * guideInfo and activityRef stored by earlier calls. The newUserLoginPending flag, set from the
 * login screen, selects NEW_USER_WITHDRAW_GUIDE instead of DEFAULT when the login event arrives.
 */
package com.fenlano.bumblebee.redpacket;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qkui.toast.ToastUtil;
import com.norvarel.qukan.pop.PopupManager;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.MainNavigator;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.widgets.card.BaseCardDialog;
import com.fenlano.bumblebee.redpacket.model.NewUserGuideInfoModel;
import com.fenlano.bumblebee.ring.model.RingDefaults;
import com.fenlano.bumblebee.video.detail.model.ModeHolder;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@QkServiceDeclare(
        api = NewUserGuideService.class,
        singleton = true
)
public class NewUserGuideServiceImpl implements NewUserGuideService, NewUserGuideContract.NewUserGuideView {

    /**
     * Set once in the static block from the simple class name and used as the log tag.
     */
    public static final String TAG;

    /**
     * True while the new-user login screen has started a login that has not yet been handled;
     * checkNewUserRedPacket reads it to choose the step, and startGuide clears it.
     */
    private final AtomicBoolean newUserLoginPending = new AtomicBoolean();
    /**
     * Step from the latest startGuide; showGuideInfo, showGuideCardAction and showGuideMessage
     * branch on it.
     */
    private NewUserGuideService.Step currentStep;
    /**
     * Weak so that this long-lived service does not keep an activity alive; shouldSkipGuide
     * replaces it with the current top activity, and the referent may be gone by the time a card
     * method reads it.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The card currently shown; showGuideCard dismisses it before creating the next one.
     */
    GuideDialog guideDialog;
    /**
     * Last non-null info passed to showGuideInfo; the card builders read its reward values and
     * flags, so it must be set before any card is built.
     */
    private NewUserGuideInfoModel guideInfo;
    /**
     * Created lazily and reused by attachPresenter.
     */
    NewUserGuidePresenterImpl presenter;

    static {
        MethodBeat.i(3807);
        TAG = NewUserGuideServiceImpl.class.getSimpleName();
        MethodBeat.o(3807);
    }

    public NewUserGuideServiceImpl() {
        MethodBeat.i(3785);
        MethodBeat.o(3785);
    }

    @Override
    public void startGuide(NewUserGuideService.Step step) {
        MethodBeat.i(3786);
        // Users who are not logged in, and VIP users, get no guide, and no state is changed.
        if (!ChannelHelper.isLoggedIn() || UserUtils.isVipUser()) {
            MethodBeat.o(3786);
            return;
        }
        // Besides the check, this stores the current top activity in activityRef for the cards
        // built later.
        if (shouldSkipGuide()) {
            MethodBeat.o(3786);
            return;
        }
        // Registration is what lets checkNewUserRedPacket receive later login events.
        registerEventBus();
        // The step is stored before loading, so the showGuideInfo that follows branches on the new
        // step.
        currentStep = step;
        attachPresenter();
        presenter.loadGuideInfo();

        // The flag is cleared once a guide has started; checkNewUserRedPacket has already read it
        // to pick the step before calling here.
        newUserLoginPending.set(false);
        MethodBeat.o(3786);
    }

    private void registerEventBus() {
        MethodBeat.i(3787);
        // EventBus refuses to register the same subscriber twice, so repeated startGuide or
        // showGuideOnTop calls go through this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MethodBeat.o(3787);
    }

    @Override
    public void showGuideOnTop() {
        MethodBeat.i(3788);
        // Reads the top activity directly and leaves activityRef untouched.
        final Activity activity = BaseApplication.getInstance().getTaskTop();
        if (activity == null || activity.isFinishing()) {
            MethodBeat.o(3788);
            return;
        }
        registerEventBus();
        PopupManager.show(activity, new GuideOnTopPopup(activity));
        MethodBeat.o(3788);
    }

    @Override
    public void setNewUserLoginPending(boolean pending) {
        MethodBeat.i(3789);
        newUserLoginPending.lazySet(pending);
        Log.d(TAG, "newUserLoginGuideAction: " + pending);
        MethodBeat.o(3789);
    }

    private void attachPresenter() {
        MethodBeat.i(3790);
        // The presenter is created once, attached to this view only when not yet attached, and
        // init runs on every call.
        if (presenter == null) {
            presenter = new NewUserGuidePresenterImpl();
        }
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        presenter.init();
        MethodBeat.o(3790);
    }

    private void showGuideCard(boolean showCloseBtn, String title, String msg, String buttonText, final BaseCardDialog.CardActionListener listener) {
        MethodBeat.i(3791);
        // The guard re-reads the top activity, so the card is built on whatever activity is on top
        // now; if there is none, or the user is logged out, nothing is shown.
        if (shouldSkipGuide() || isActivityGone()) {
            MethodBeat.o(3791);
            return;
        }
        // Only one guide card is kept: the previous dialog is dismissed before it is replaced.
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        guideDialog = new GuideDialog(activityRef.get());
        // An empty title, button text or message leaves the dialog's own default for that part.
        if (!TextUtils.isEmpty(title)) {
            guideDialog.setTitleText(title);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            guideDialog.setButtonText(buttonText);
        }
        if (!TextUtils.isEmpty(msg)) {
            guideDialog.setContentText(msg);
        }
        guideDialog.setCloseVisible(showCloseBtn);
        guideDialog.setListener(listener);
        if (guideDialog != null) {
            PopupManager.show(activityRef.get(), guideDialog);
        }
        MethodBeat.o(3791);
    }

    /**
     * Caches the top activity and returns true when there is none usable or the user is not logged in.
     */
    private boolean shouldSkipGuide() {
        // skip starts as true so both early exits report that the guide should be skipped.
        boolean skip = true;
        MethodBeat.i(3792);
        final Activity activity = BaseApplication.getInstance().getTaskTop();
        if (activity == null || activity.isFinishing()) {
            MethodBeat.o(3792);
            return skip;
        }
        // activityRef is updated before the login check, so it changes even when the method
        // returns true because the user is logged out.
        activityRef = new WeakReference<>(activity);
        if (ChannelHelper.isLoggedIn()) {
            skip = false;
        }
        MethodBeat.o(3792);
        return skip;
    }

    private boolean isActivityGone() {
        MethodBeat.i(3793);
        // True when no activity has been stored, the stored one has been collected, or it is
        // finishing.
        boolean activityGone = activityRef == null || activityRef.get() == null || activityRef.get().isFinishing();
        MethodBeat.o(3793);
        return activityGone;
    }

    @Override
    public void showGuideInfo(NewUserGuideInfoModel infoModel) {
        MethodBeat.i(3794);
        // A null model is ignored and the previous guideInfo is kept.
        if (infoModel == null) {
            MethodBeat.o(3794);
            return;
        }
        guideInfo = infoModel;
        // Decision by step: with DEFAULT, a user who has received the packet but not withdrawn
        // gets the withdraw card; with WITHDRAW, a user who has withdrawn but not set a ring gets
        // the ring card; NEW_USER_WITHDRAW_GUIDE only ever requests the packet. If every flag is
        // already done, nothing is shown.
        if (currentStep == NewUserGuideService.Step.NEW_USER_WITHDRAW_GUIDE) {
            if (!infoModel.isHasReceivedUserRedPacket()) {
                requestGuide();
            }
        } else if (currentStep == NewUserGuideService.Step.DEFAULT) {
            if (!infoModel.isHasReceivedUserRedPacket()) {
                requestGuide();
            } else if (!infoModel.isHasWithdraw()) {
                showWithdrawGuide();
            } else if (!infoModel.isHasSettedRing()) {
                showRingGuide();
            }
        } else if (currentStep == NewUserGuideService.Step.WITHDRAW) {
            if (!infoModel.isHasWithdraw()) {
                showWithdrawGuide();
            } else if (!infoModel.isHasSettedRing()) {
                showRingGuide();
            }
        } else {
            if (!infoModel.isHasSettedRing()) {
                showRingGuide();
            }
        }
        MethodBeat.o(3794);
    }

    @Override
    public void showGuideCardAction() {
        MethodBeat.i(3795);
        // Only the new-user withdraw step reacts to the card action, by opening the withdraw page;
        // every other step ignores it.
        if (currentStep == NewUserGuideService.Step.NEW_USER_WITHDRAW_GUIDE) {
            MainNavigator.openWithdrawPage(activityRef.get());
        }
        MethodBeat.o(3795);
    }

    public void requestGuide() {
        MethodBeat.i(3796);
        // This also refreshes activityRef, and an offline device gets the network error toast
        // instead of a request.
        if (shouldSkipGuide()) {
            MethodBeat.o(3796);
            return;
        }
        if (!NetworkUtil.isConnected(BaseApplication.getInstance())) {
            ToastUtil.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.net_error_text));
            MethodBeat.o(3796);
            return;
        }
        // The presenter is attached here because this public method can be called without
        // startGuide having run.
        attachPresenter();
        presenter.receiveRedPacket();
        MethodBeat.o(3796);
    }

    public void showRingGuide() {
        MethodBeat.i(3797);
        // Reads activityRef and guideInfo without checks, so it expects showGuideInfo and a guard
        // to have set both; the ring reward becomes the card message through String.valueOf.
        final String title = activityRef.get().getString(R.string.guide_dialog_set_ring_title);
        String buttonText = activityRef.get().getString(R.string.guide_dialog_set_ring_now);
        showGuideCard(true, title, String.valueOf(guideInfo.getRingReward()), buttonText, new BaseCardDialog.CardActionListener() {
            @Override
            public void onCloseClicked(BaseCardDialog dialog) {
                MethodBeat.i(3828);

                reportCardClick("new_ring_set", "cancel");
                MethodBeat.o(3828);
            }

            @Override
            public void onConfirmClicked(BaseCardDialog dialog) {
                MethodBeat.i(3829);

                // Confirm dismisses the card, switches to the ring tab, and posts RingDefaults as
                // sticky so that a subscriber registering after the tab opens still receives it.
                dialog.dismiss();
                MainNavigator.openMainTab(activityRef.get(), "ring");
                EventBus.getDefault().postSticky(new RingDefaults());
                reportCardClick("new_ring_set", "confirm");
                MethodBeat.o(3829);
            }

            @Override
            public void onBgClicked(BaseCardDialog dialog) {
            }

            @Override
            public void onDialogStart(BaseCardDialog dialog) {
                MethodBeat.i(3830);
                reportCardWindow("new_ring_set");
                MethodBeat.o(3830);
            }
        });
        MethodBeat.o(3797);
    }

    public void showWithdrawGuide() {
        MethodBeat.i(3798);
        // Returns before any resource string is read if the stored activity is gone.
        if (isActivityGone()) {
            MethodBeat.o(3798);
            return;
        }
        final String title = activityRef.get().getString(R.string.guide_dialog_set_withdraw_title);
        String buttonText = activityRef.get().getString(R.string.guide_dialog_withdraw_now);
        // The withdraw reward is the card message; confirm opens the withdraw page, close only
        // reports.
        showGuideCard(true, title, String.valueOf(guideInfo.getWithdrawReward()), buttonText, new BaseCardDialog.CardActionListener() {
            @Override
            public void onCloseClicked(BaseCardDialog dialog) {

                MethodBeat.i(3831);
                reportCardClick("new_withdrawal", "cancel");
                MethodBeat.o(3831);
            }

            @Override
            public void onConfirmClicked(BaseCardDialog dialog) {
                MethodBeat.i(3832);
                dialog.dismiss();
                MainNavigator.openWithdrawPage(activityRef.get());
                reportCardClick("new_withdrawal", "confirm");
                MethodBeat.o(3832);
            }

            @Override
            public void onBgClicked(BaseCardDialog dialog) {
            }

            @Override
            public void onDialogStart(BaseCardDialog dialog) {
                MethodBeat.i(3833);
                reportCardWindow("new_withdrawal");
                MethodBeat.o(3833);
            }
        });
        MethodBeat.o(3798);
    }

    @Override
    public void showGuideMessage(String msg) {
        MethodBeat.i(3799);
        // In the new-user withdraw step the message is not shown; the user is sent straight to the
        // withdraw page.
        if (currentStep == NewUserGuideService.Step.NEW_USER_WITHDRAW_GUIDE) {
            MainNavigator.openWithdrawPage(activityRef.get());
        } else {
            showRedPacketGuide(msg);
        }
        MethodBeat.o(3799);
    }

    private void showRedPacketGuide(String msg) {
        MethodBeat.i(3800);
        String buttonText = activityRef.get().getString(R.string.guide_dialog_receive_red_packet);
        // The button names the next unfinished task: the withdraw reward if not yet withdrawn,
        // otherwise the ring reward if no ring is set, otherwise the receive-packet text. The
        // listeners below follow the same order, so the button always matches its action.
        if (!guideInfo.isHasWithdraw()) {
            buttonText = activityRef.get().getString(R.string.guide_dialog_withdraw, guideInfo.getWithdrawReward());
        } else if (!guideInfo.isHasSettedRing()) {
            buttonText = activityRef.get().getString(R.string.guide_dialog_set_ring, guideInfo.getRingReward());
        }
        // With an empty title, showGuideCard keeps the dialog's default title.
        final String title = "";
        showGuideCard(true, title, msg, buttonText, new BaseCardDialog.CardActionListener() {
            @Override
            public void onCloseClicked(BaseCardDialog dialog) {
                MethodBeat.i(3859);
                if (!guideInfo.isHasWithdraw()) {
                    reportCardClick("new_withdrawal", "cancel");
                } else if (!guideInfo.isHasSettedRing()) {
                    reportCardClick("new_ring_set", "cancel");
                }
                MethodBeat.o(3859);
            }

            @Override
            public void onConfirmClicked(BaseCardDialog dialog) {
                MethodBeat.i(3860);
                dialog.dismiss();
                if (!guideInfo.isHasWithdraw()) {
                    MainNavigator.openWithdrawPage(activityRef.get());
                    reportCardClick("new_withdrawal", "confirm");
                } else if (!guideInfo.isHasSettedRing()) {
                    MainNavigator.openMainTab(activityRef.get(), "ring");
                    EventBus.getDefault().postSticky(new RingDefaults());
                    reportCardClick("new_ring_set", "confirm");
                } else {
                    // With both tasks done, confirm opens the task tab, and neither close nor the
                    // window report records anything.
                    MainNavigator.openMainTab(activityRef.get(), "task");
                }
                MethodBeat.o(3860);
            }

            @Override
            public void onBgClicked(BaseCardDialog dialog) {
            }

            @Override
            public void onDialogStart(BaseCardDialog dialog) {
                MethodBeat.i(3861);
                if (!guideInfo.isHasWithdraw()) {
                    reportCardWindow("new_withdrawal");
                } else if (!guideInfo.isHasSettedRing()) {
                    reportCardWindow("new_ring_set");
                }
                MethodBeat.o(3861);
            }
        });
        MethodBeat.o(3800);
    }

    private void reportCardWindow(String type) {
        MethodBeat.i(3801);
        // Reports the card's appearance with its kind as type.
        StatisticsReporter.reportShow("unkown", "card_window", JsonBuilder.create().put("type", type).getParams());
        MethodBeat.o(3801);
    }

    private void reportCardClick(String context, String type) {
        MethodBeat.i(3802);
        // context is the card kind and type is cancel or confirm.
        StatisticsReporter.reportClick("unkown", "card_click_btn", JsonBuilder.create().put("type", type).put("context", context).getParams());
        MethodBeat.o(3802);
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showEmptyView(String msg) {
    }

    @Override
    public void showExceptionView(String msg) {
        MethodBeat.i(3803);
        // Errors from the presenter appear only as a toast with the given message.
        ToastUtil.show(BaseApplication.getInstance(), msg);
        MethodBeat.o(3803);
    }

    /**
     * Because the subscription is sticky, a LoginEvent posted before registration is delivered as
     * soon as registerEventBus runs, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkNewUserRedPacket(com.norvarel.open.qbase.account.LoginEvent event) {
        MethodBeat.i(3804);
        // Only events with type 1 go on to start a guide.
        if (event == null || event.type != 1) {
            MethodBeat.o(3804);
            return;
        }
        // A pending new-user login posts a sticky ModeHolder(2) and starts
        // NEW_USER_WITHDRAW_GUIDE; otherwise DEFAULT starts. When startGuide passes its guards it
        // has already cleared the flag, so the log prints false. When it returned early, the
        // compareAndSet below does the clearing.
        if (newUserLoginPending.get()) {
            EventBus.getDefault().postSticky(new ModeHolder(2));
        }
        startGuide(newUserLoginPending.get() ? Step.NEW_USER_WITHDRAW_GUIDE : Step.DEFAULT);
        Log.d(TAG, "checkNewUserRedPacket: " + newUserLoginPending.get());
        newUserLoginPending.compareAndSet(true, false);
        MethodBeat.o(3804);
    }
}
