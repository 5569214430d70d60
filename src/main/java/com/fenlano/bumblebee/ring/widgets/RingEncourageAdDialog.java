/*
 * Shows a non-cancelable card dialog that offers a free phone ringtone in exchange for watching a
 * reward video. Confirming sets the confirmed flag and, when an ad slot id is set, starts loading
 * a reward video, then dismisses the dialog at once. dismiss() reports confirm or cancel from that
 * flag and then clears it. If the reward video fails to load, an incite video is shown for the
 * same slot instead. Either video's completion sets rewardEarned, and its close callback calls
 * applyRing, which sets the ring half a second later only if the reward was earned.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.iclicash.advlib.core.AdRequestParam;
import com.iclicash.advlib.core.IMultiAdObject;
import com.iclicash.advlib.ui.front.InciteVideoListener;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.qukan.pop.PopLayer;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.InciteAdHelper;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.widgets.card.BaseCardDialog;
import com.fenlano.bumblebee.ring.ring.RingSetManager;
import com.fenlano.bumblebee.video.R;

public class RingEncourageAdDialog extends BaseCardDialog {
    public static final String TAG = RingEncourageAdDialog.class.getSimpleName();
    private ImageView iconView;
    private TextView descriptionView;

    private TextView tipsView;
    /**
     * Set on confirm; reportDismiss reads it to choose between the confirm and cancel reports,
     * then resets it to false.
     */
    private boolean confirmed;
    /**
     * Set only by a completion callback of either video; applyRing reads it when the ad closes and
     * always clears it.
     */
    private boolean rewardEarned;
    private String ringId;
    private String ringTitle;
    private String ringSource;
    private String reportModule;
    /**
     * When null or empty, confirming only dismisses the dialog and no video is loaded.
     */
    private String adSlotId;


    public RingEncourageAdDialog(@NonNull Context context) {
        super(context);
    }

    public void setReportModule(String reportModule) {
        this.reportModule = reportModule;
    }

    /**
     * Must be called before the user confirms, because these fields are read later in ad callbacks
     * that run after the dialog has already been dismissed.
     */
    public void setRingParams(String adSlotId, String ringId, String ringTitle, String ringSource) {
        this.adSlotId = adSlotId;
        this.ringId = ringId;
        this.ringTitle = ringTitle;
        this.ringSource = ringSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(378);
        super.onCreate(savedInstanceState);
        // With both disabled, back presses and outside touches cannot close the dialog, so
        // dismiss() is reached only through the close or confirm buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        MethodBeat.o(378);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(379);
        super.onStart();
        // Reported on every onStart, so the show event fires again each time the dialog comes back
        // to the foreground.
        StatisticsReporter.reportShow(reportModule, "card_window", JsonBuilder.create().put("type", "ring_set_encourage_ad").getParams());
        MethodBeat.o(379);
    }

    @Override
    protected void onViewsBound() {
        MethodBeat.i(380);
        super.onViewsBound();
        Log.d(TAG, "initWidgets: ");
        // Reuses the permission dialog layout ids and overwrites their icon and texts with the
        // ringtone offer.
        iconView = (ImageView) findViewById(R.id.iv_permission_icon);
        descriptionView = (TextView) findViewById(R.id.tv_permission_description);
        tipsView = (TextView) findViewById(R.id.tv_permission_tips);
        String desc = getContext().getResources().getString(R.string.ring_permission_dialog_desc_phone_ring);
        bgImageView.setImage(R.drawable.munity_square_item_bg);
        iconView.setBackgroundResource(R.mipmap.ring_ic_phone_ring);
        descriptionView.setText(desc);
        tipsView.setText("看视频即可获得免费铃声哦");
        ((TextView)confirmView).setText("立即查看");
        MethodBeat.o(380);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ring_dialog_request_permission;
    }

    @Override
    protected Object[] getBgImageParams() {
        // Returns no parameters because shouldLoadBgImage returns false and no background image is
        // fetched.
        return new Object[0];
    }

    @Override
    protected boolean shouldLoadBgImage() {
        return false;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int resolveConflict(PopLayer popLayer) {
        MethodBeat.i(381);
        if (popLayer.getPriority() >= 3) {
            popLayer.setStatus(2);
            MethodBeat.o(381);
            return 1;
        } else if (popLayer.getLevel() >= 2) {
            popLayer.setStatus(2);
            MethodBeat.o(381);
            return 1;
        }
        popLayer.setStatus(2);
        MethodBeat.o(381);
        return 2;

    }

    @Override
    protected void onCloseClick() {
        MethodBeat.i(382);
        super.onCloseClick();
        dismiss();
        MethodBeat.o(382);
    }

    @Override
    protected void onConfirmClick() {
        MethodBeat.i(383);
        super.onConfirmClick();
        // Set before dismiss() so that reportDismiss sends the confirm report instead of the
        // cancel one.
        confirmed = true;
        if (!TextUtils.isEmpty(adSlotId)) {
            // The load is asynchronous, so the dismiss on the next line runs before any ad
            // appears.
            loadRewardVideo();
        }
        dismiss();
        MethodBeat.o(383);
    }

    private void reportConfirmClick() {
        MethodBeat.i(384);
        StatisticsReporter.reportClick(reportModule, "card_window", JsonBuilder.create().put("type", "confirm").put("context", "ring_set_encourage_ad").getParams());
        confirmed = true;
        MethodBeat.o(384);
    }


    private void applyRing() {
        MethodBeat.i(385);
        if (rewardEarned) {
            // A 500 ms total with a 1000 ms interval acts only as a 500 ms delay: the ring is set
            // in onFinish, and onTick is empty.
            new CountDownTimer(500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    MethodBeat.i(371);
                    RingSetManager.getInstance().setRing(ringId, ringTitle, ringSource);
                    MethodBeat.o(371);
                }
            }.start();
        }
        // Cleared whether or not the ring was set, so a later close without a completed video
        // cannot set it.
        rewardEarned = false;
        MethodBeat.o(385);
    }

    private void loadRewardVideo() {
        MethodBeat.i(386);
        // Two listeners are passed: the first handles the load result and the second receives
        // playback events, where only completion and close do anything.
        InciteAdHelper.loadRewardVideo(adSlotId, InciteAdHelper.createExtraBundle(InciteAdHelper.buildBellTexts()), new InciteAdHelper.AdLoadCallback() {
            @Override
            public void onAdLoaded(IMultiAdObject object) {
                MethodBeat.i(372);
                if (object != null) {
                    // The ad is shown on the application's top Activity, because the dialog is
                    // already dismissed. If that Activity is null or finishing, nothing is shown.
                    Activity context = BaseApplication.getInstance().getTaskTop();
                    if (context != null && !context.isFinishing()) {
                        object.showRewardVideo(context);
                    }
                    Log.d(TAG, "onADLoaded: ");
                }
                MethodBeat.o(372);
            }

            @Override
            public void onAdFailed(String s) {
                MethodBeat.i(373);
                // When the reward video fails to load, the code falls back to the incite video
                // with the same slot id.
                loadInciteVideo();
                Log.d(TAG, "onAdFailed: " + s);
                MethodBeat.o(373);
            }
        }, new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdShow(Bundle bundle) {

            }

            @Override
            public void onAdClick(Bundle bundle) {

            }

            @Override
            public void onVideoComplete(Bundle bundle) {
                MethodBeat.i(375);
                // Only completion counts as earning the reward, because onReward is empty.
                rewardEarned = true;
                MethodBeat.o(375);
            }

            @Override
            public void onVideoError(Bundle bundle) {

            }

            @Override
            public void onReward(Bundle bundle) {

            }

            @Override
            public void onSkippedVideo(Bundle bundle) {

            }

            @Override
            public void onAdClose(Bundle bundle) {
                MethodBeat.i(374);
                // Runs on every close, even after a skip or an error; applyRing sets the ring only
                // if completion was seen first.
                applyRing();
                MethodBeat.o(374);
            }
        });
        MethodBeat.o(386);
    }

    private void loadInciteVideo() {
        MethodBeat.i(387);
        // The fallback passes the bell texts directly instead of wrapping them in an extra bundle
        // as the reward-video load does.
        InciteAdHelper.showInciteVideo(adSlotId, InciteAdHelper.buildBellTexts(), new InciteVideoListener() {
            @Override
            public void onVideoComplete(Bundle bundle) {
                MethodBeat.i(376);
                rewardEarned = true;
                MethodBeat.o(376);
            }

            @Override
            public void onVideoFail(Bundle bundle) {

            }

            @Override
            public void onADShow(Bundle bundle) {

            }

            @Override
            public void onADClick(Bundle bundle) {

            }

            @Override
            public void onADClose(Bundle bundle) {
                MethodBeat.i(377);
                applyRing();
                MethodBeat.o(377);
            }

            @Override
            public void onReward(Bundle bundle) {

            }
        });
        MethodBeat.o(387);
    }

    @Override
    public void dismiss() {
        MethodBeat.i(388);
        // The window closes first, then the confirm or cancel click is reported.
        super.dismiss();
        reportDismiss();
        MethodBeat.o(388);
    }

    private void reportDismiss() {
        MethodBeat.i(389);
        if (confirmed) {
            reportConfirmClick();
        } else {
            reportCancelClick();
        }
        // Reset so that the next showing is reported as a cancel unless the user confirms again.
        confirmed = false;
        MethodBeat.o(389);
    }

    private void reportCancelClick() {
        MethodBeat.i(390);
        if (!confirmed) {
            StatisticsReporter.reportClick(reportModule, "card_window", JsonBuilder.create().put("type", "cancel").put("context", "ring_set_encourage_ad").getParams());
        }
        MethodBeat.o(390);
    }

}
