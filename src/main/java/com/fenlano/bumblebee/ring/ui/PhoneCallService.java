/*
 * Receives calls from the platform's telecom service. Each added call is handed to TelecomAdapter
 * and the shared helpers, reported as incoming or outgoing, then shown either as a delayed
 * notification or through PhoneCallActivity, with the ringtone for ringing calls. A service-level
 * callback stops the ringtone when the call goes active, and on disconnect it finishes call
 * screens and calls the end-call controller. onCallRemoved posts a ring notification and
 * unregisters that callback.
 */
package com.fenlano.bumblebee.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.telecom.Call;
import android.telecom.InCallService;

import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.CallSettings;
import com.fenlano.bumblebee.common.config.ShowCountProvider;
import com.fenlano.bumblebee.common.utils.ActivityStack;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.ring.helper.NotificationHelper;
import com.fenlano.bumblebee.ring.ring.RingtoneHelper;
import com.fenlano.bumblebee.ring.ring.TelecomAdapter;
import com.fenlano.bumblebee.ring.widgets.RingEndCallController;

@RequiresApi(api = Build.VERSION_CODES.M)
public class PhoneCallService extends InCallService {
    private String tag = "PhoneCallService";

    /**
     * Created only when the channel enables ring end-call and stays null otherwise, which
     * dismissOverlay checks.
     */
    private RingEndCallController overlay;

    public PhoneCallService() {
        MethodBeat.i(224);
        MethodBeat.o(224);
    }

    @Override
    public void onCallAdded(Call call) {
        MethodBeat.i(226);
        super.onCallAdded(call);
        NotificationHelper.getInstance().setContext(getApplicationContext());
        RingtoneHelper.getInstance().init(this);

        // The adapter must hold the call before getState is read below and before
        // PhoneCallActivity reads it.
        TelecomAdapter.getInstance().setInCallService(this);
        TelecomAdapter.getInstance().setCall(call);

        Log2.c(tag, "onCallAdded state = " + call.getState());
        call.registerCallback(callback);

        if (call != null) {
            int status = TelecomAdapter.getInstance().getState();
            if (status == Call.STATE_RINGING) {
                StatisticsReporter.reportEvent("unkown", "incoming_call");
            } else if (status == Call.STATE_DIALING || status == Call.STATE_SELECT_PHONE_ACCOUNT) {
                StatisticsReporter.reportEvent("unkown", "outgoing_call");
            }

            Uri uri = call.getDetails().getHandle();
            // Takes the handle's scheme-specific part, so tel:10086 gives 10086; a call with no
            // handle gets a fixed placeholder instead.
            String phoneNumber = (uri != null) ? uri.getSchemeSpecificPart() : "未知号码";
            showCallNotification(phoneNumber);
        }

        if (ChannelHelper.isRingEndCallEnabled()) {
            overlay = new RingEndCallController();
        }

        MethodBeat.o(226);
    }

    private void showCallNotification(String phoneNumber) {
        MethodBeat.i(228);
        Log2.c(tag, "showNotifaction" + phoneNumber);

        int status = TelecomAdapter.getInstance().getState();
        // With the overlay setting on and a show count above 10, a notification is posted after
        // 500 ms instead of the activity; status is read now, so the text shows the state from
        // when the call was added.
        if (CallSettings.isOverlayEnabled() && ShowCountProvider.getShowCount() > 10) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(223);
                    NotificationHelper.getInstance().showIncomingCall(getCallStateText(status), phoneNumber);
                    MethodBeat.o(223);
                }
            }, 500L);
        } else {
            //通过启动 Activity
            startCallActivity(phoneNumber);
        }

        // Only a ringing call starts the ringtone; the callback stops it on active or disconnect.
        if (status == Call.STATE_RINGING && CallSettings.isRingtoneEnabled()) {
            //播放铃声
            RingtoneHelper.getInstance().playRingtone();
        }
        MethodBeat.o(228);
    }

    /**
     * Dialing and account selection share one caption, and any other state returns null.
     */
    private String getCallStateText(int status) {
        String text = null;
        if (status == Call.STATE_RINGING) {
            text = "来电话了";
        } else if (status == Call.STATE_DIALING) {
            text = "呼叫号码";
        } else if (status == Call.STATE_SELECT_PHONE_ACCOUNT) {
            text = "呼叫号码";
        }
        return text;
    }

    /**
     * 启动来电界面
     */
    private void startCallActivity(String phoneNumber) {
        MethodBeat.i(227);
        Activity top = BaseApplication.getInstance().getTaskTop();
        if (top != null && top instanceof PhoneCallActivity) {//避免重复启动来电界面
            MethodBeat.o(227);
            return;
        }

        Intent intent = new Intent(this, PhoneCallActivity.class);
        // NEW_TASK is required to start an activity from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
        startActivity(intent);
        MethodBeat.o(227);
    }

    @Override
    public void onCallRemoved(Call call) {
        MethodBeat.i(229);
        super.onCallRemoved(call);

        Log2.b(tag + " onCallRemoved call state = " + call.getState());

        NotificationHelper.getInstance().showRingNotification();

        // Pairs with the register in onCallAdded, so no state changes arrive after removal.
        call.unregisterCallback(callback);

        MethodBeat.o(229);
    }

    private Call.Callback callback = new Call.Callback() {

        @Override
        public void onStateChanged(Call call, int state) {
            MethodBeat.i(222);
            super.onStateChanged(call, state);
            Log2.c(tag, "onStateChanged state = " + state);
            switch (state) {
                case Call.STATE_ACTIVE:
                    RingtoneHelper.getInstance().stopRingtone();
                    break;

                case Call.STATE_DISCONNECTED:
                    // Finishes the top activity if it is a PhoneCallActivity, then every
                    // PhoneCallActivity by class, in case it was not the top.
                    Activity top = BaseApplication.getInstance().getTaskTop();
                    if (top instanceof PhoneCallActivity) {
                        top.finish();
                    }

                    RingtoneHelper.getInstance().stopRingtone();

                    ActivityStack.getInstance().finishActivitiesByClass(PhoneCallActivity.class);
                    dismissOverlay();

                    break;
            }
            MethodBeat.o(222);
        }
    };

    private void dismissOverlay() {
        MethodBeat.i(225);
        if (overlay != null) {
            overlay.show();
        }
        MethodBeat.o(225);
    }
}
