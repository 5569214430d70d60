/*
 * Shows a full-screen floating card after a call ends, using card data loaded by
 * RingPhoneEndCallView. The constructor wires the card's confirm and close actions and prepares a
 * 10-second auto-dismiss timer. show() starts that timer only after the card model passes null
 * checks and the daily show-limit check. Confirm opens the main tab that matches the card type and
 * reports confirm, close reports cancel, and the timer only dismisses. dismissCard detaches the
 * view, closes the window and cancels the timer, so whichever path comes first stops the others.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.content.Context;
import android.os.CountDownTimer;

import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.window.DisplayInfo;
import com.fenlano.bumblebee.common.window.floating.FloatViewParams;
import com.fenlano.bumblebee.common.window.floating.FloatWindowHelper;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.MainNavigator;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.widgets.card.BaseCardModel;
import com.fenlano.bumblebee.video.utils.FormatUtils;

public class RingEndCallController {
    public static final String TAG = RingEndCallController.class.getSimpleName();

    private final RingPhoneEndCallView endCallView;
    private final Context appContext;

    private FloatWindowHelper windowHelper;
    private CountDownTimer autoDismissTimer;

    public RingEndCallController() {
        MethodBeat.i(338);
        // The application instance is the context for the view, the floating window and the tab
        // navigation.
        appContext = BaseApplication.getInstance();

        endCallView = new RingPhoneEndCallView(appContext);
        windowHelper = new FloatWindowHelper();

        // Card data is requested here so that show() can later check getRingCardModel() and its
        // show limit.
        endCallView.getCardData();
        endCallView.setCallback(new RingPhoneEndCallView.OnCardActionListener() {
            @Override
            public void onConfirm() {
                MethodBeat.i(335);
                saveCardType(endCallView.getRingCardModel().getCardModel());
                dismissCard();
                reportConfirmClick(endCallView.getRingCardModel().getCardModel().getType());
                MethodBeat.o(335);
            }

            @Override
            public void onCardClick() {

            }

            @Override
            public void onClose() {
                MethodBeat.i(336);
                dismissCard();
                reportCancelClick(endCallView.getRingCardModel().getCardModel().getType());
                MethodBeat.o(336);
            }
        });
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }
        // The timer is only created here; show() starts it. onTick is empty, so the timer only
        // dismisses the card after 10 seconds.
        autoDismissTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                MethodBeat.i(337);
                dismissCard();
                MethodBeat.o(337);
            }
        };
        MethodBeat.o(338);
    }

    private void reportCancelClick(String s) {
        MethodBeat.i(339);
        // Both click reports use the module string "unkown" as written and map the card type
        // through mapContextName.
        StatisticsReporter.reportClick("unkown", "card_click_btn", JsonBuilder.create().put("context", mapContextName(s)).put("type", "cancel").getParams());
        MethodBeat.o(339);
    }

    private void reportConfirmClick(String s) {
        MethodBeat.i(340);
        StatisticsReporter.reportClick("unkown", "card_click_btn", JsonBuilder.create().put("context", mapContextName(s)).put("type", "confirm").getParams());
        MethodBeat.o(340);
    }

    /**
     * Maps the card type to the main tab to open, with "ring" as the fallback for a null model or
     * an unknown type. For example, "task" opens "task" and "music" opens "ring".
     */
    private void saveCardType(BaseCardModel model) {
        MethodBeat.i(341);
        String cardType = "ring";
        if (model != null) {
            String cardId = model.getType();
            if ("ring".equals(cardId)) {
                cardType = "ring";
            } else if ("task".equals(cardId)) {
                cardType = "task";
            } else if ("video".equals(cardId)) {
                cardType = "video";
            }
        }
        MainNavigator.openMainTab(appContext, cardType);
        MethodBeat.o(341);
    }

    /**
     * Maps "ring", "task" and "video" to their report context names; any other value, including
     * null, gives an empty string.
     */
    private String mapContextName(String s) {
        MethodBeat.i(342);
        String context = "";
        if ("ring".equals(s)) {
            context = "daily_ring_set";
        } else if ("task".equals(s)) {
            context = "daily_sign";
        } else if ("video".equals(s)) {
            context = "daily_read";
        }
        MethodBeat.o(342);
        return context;
    }

    private void dismissCard() {
        // Shared by confirm, close and the timer's finish; it calls the view's
        // onDetachedFromWindow directly before closing the window.
        MethodBeat.i(343);
        if (endCallView != null) {
            endCallView.onDetachedFromWindow();
        }
        if (windowHelper != null) {
            windowHelper.dismiss();
        }
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }
        MethodBeat.o(343);
    }

    public void show() {
        MethodBeat.i(344);
        // Nothing is shown if any card model is missing or if needsDailyPrompt rejects the
        // shown-times key against the model's show limit.
        if (endCallView == null || endCallView.getRingCardModel() == null || endCallView.getRingCardModel().getCardModel() == null
                || !FormatUtils.needsDailyPrompt("key_end_call_card_show_times", endCallView.getRingCardModel().getShowLimit())) {
            MethodBeat.o(344);
            return;
        }
        if (endCallView != null) {
            // After the window is shown, the timer starts, the view is recorded under the same key
            // as the daily check, and the show event is reported.
            windowHelper.show(appContext, 12, endCallView, createFloatParams());
            autoDismissTimer.start();
            FormatUtils.recordDailyView("key_end_call_card_show_times");
            reportCardWindow(endCallView.getRingCardModel().getCardModel());
        }
        MethodBeat.o(344);
    }
    private void reportCardWindow(BaseCardModel model) {
        MethodBeat.i(345);
        StatisticsReporter.reportShow("unkown", "card_window", JsonBuilder.create().put("type", mapContextName(model.getType())).getParams());
        MethodBeat.o(345);
    }

    /**
     * Builds params that cover the whole screen from the origin. For example, a 1080x2340 screen
     * gives a 1080x2340 view at (0,0) with a maximum height of 2340.
     */
    private FloatViewParams createFloatParams() {
        MethodBeat.i(346);
        FloatViewParams params = new FloatViewParams();
        int screenHeight = DisplayInfo.getScreenHeight(appContext);
        int screenWidth = DisplayInfo.getScreenWidth(appContext, false);
        int statusBarHeight = DisplayInfo.getStatusBarHeight(appContext);

        params.screenHeight = screenHeight;
        params.screenWidth = screenWidth;
        params.x = 0;
        params.y = 0;
        params.maxHeight = params.screenHeight;
        params.viewHeight = params.screenHeight;
        params.viewWidth = params.screenWidth;
        params.statusBarHeight = statusBarHeight;
        MethodBeat.o(346);
        return params;
    }
}
