/*
 * Shows the screen for the one call held by TelecomAdapter. The number comes from the intent, or
 * from the live call's handle when that differs. A Call.Callback flips the layout when the call
 * goes active and closes the screen when it disconnects. initViews picks the first layout from the
 * current state, and onClick sends answer, hang-up, mute and speaker actions to the adapter. The
 * seconds counter, originalNumber and the keypad share the number text view, and onDestroy stops
 * the helpers and releases the adapter.
 */
package com.fenlano.bumblebee.ring.ui;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccountHandle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.CallSettings;
import com.fenlano.bumblebee.common.utils.ContactNameUtil;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.NumberFormatter;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.ring.helper.NotificationHelper;
import com.fenlano.bumblebee.ring.helper.VideoPlayerHelper;
import com.fenlano.bumblebee.ring.ring.RingtoneHelper;
import com.fenlano.bumblebee.ring.ring.TelecomAdapter;
import com.fenlano.bumblebee.ring.widgets.KeyBoardView;
import com.fenlano.bumblebee.ring.widgets.PhoneAccountSelectedDialog;
import com.fenlano.bumblebee.video.R;

import java.util.Timer;
import java.util.TimerTask;

@RequiresApi(api = Build.VERSION_CODES.M)
@Route("ring/call_phone")
public class PhoneCallActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView callMemberView;
    private TextView callNumberView;
    private ImageView pickUpView;
    private ImageView handUpView;
    private FrameLayout frameView;

    /**
     * Starts as the intent extra and is replaced by the adapter's handle address when that address
     * is non-empty and differs; used for the contact lookup and both number texts.
     */
    private String phoneNumber;
    private String tag = "PhoneCallService";

    private ConstraintLayout actionLayout;
    private TextView secondNumberView;
    /**
     * Non-null only while the one-second tick runs; the state callback creates it only when it is
     * null, and stopTimer cancels it and sets it back to null.
     */
    private Timer timer;

    /**
     * Elapsed call seconds; changed only on the UI thread by the timer tick and reset to zero by
     * stopTimer.
     */
    private int seconds;

    private ImageView muteView;
    private ImageView keypadButton;
    private ImageView speakerButton;
    private ImageView addCallButton;
    private ImageView holdButton;
    private ImageView recordButton;

    private KeyBoardView keyBoardView;
    private TextView hideButton;
    /**
     * Formatted number first shown in callNumberView; appendDialedDigit compares the view's text
     * with it to clear the text before the first keypad digit, and hideKeypad puts it back.
     */
    private String originalNumber;

    /**
     * Holds the elapsedRealtime stamp from onResume; onStop reuses the field for the duration,
     * reports it, then zeroes it, so a second onStop without an onResume reports nothing.
     */
    private long pageStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(194);
        Log2.c(tag, "onCreate PhoneCallActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call);

        BaseApplication.getInstance().addToTask(this);
        NotificationHelper.getInstance().setContext(getApplicationContext());

        // Must run before initViews, which reads phoneNumber for the contact lookup and the number
        // texts.
        registerCallListener();

        initViews();
        MethodBeat.o(194);
    }

    /**
     * The callback reads pickUpView and actionLayout, which are only assigned in initViews, so it
     * relies on initViews having run before the first state change arrives.
     */
    private void registerCallListener() {
        MethodBeat.i(195);
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        }
        String address = TelecomAdapter.getInstance().getHandleAddress();
        // Prefers the live call's handle; for example, a null extra with a non-empty address gives
        // the address, while an empty address keeps the extra.
        if (!TextUtils.isEmpty(address) && !address.equals(phoneNumber)) {
            phoneNumber = address;
        }

        TelecomAdapter.getInstance().registerCallback(new Call.Callback() {
            @Override
            public void onStateChanged(Call call, int state) {
                MethodBeat.i(191);
                super.onStateChanged(call, state);

                // Once the call is active, the answer button gives way to the action row, and the
                // duration timer starts unless settings disable it or it already runs.
                if (state == Call.STATE_ACTIVE) {
                    pickUpView.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.VISIBLE);

                    if (!CallSettings.isCallTimerDisabled() && timer == null) {
                        startTimer();
                    }
                } else if (state == Call.STATE_DISCONNECTED || state == Call.STATE_DISCONNECTING) {
                    //通话结束时关闭界面
                    if (!isDestroyed()) {
                        // Both DISCONNECTING and DISCONNECTED lead here, so finish can be
                        // requested more than once; the check skips it after the activity is
                        // destroyed.
                        finish();
                    }
                }
                MethodBeat.o(191);
            }
        });
        MethodBeat.o(195);
    }

    /**
     * Dialing, connecting and active share one layout in initViews: no answer button and the
     * action row shown.
     */
    private boolean isActiveCallState(int state) {
        return state == Call.STATE_DIALING
                || state == Call.STATE_ACTIVE
                || state == Call.STATE_CONNECTING;
    }

    private void initViews() {
        MethodBeat.i(196);
        // Hides the navigation bar in sticky immersive mode and lays out content as if the bar
        // were hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        callMemberView = findViewById(R.id.tv_call_member);
        callNumberView = findViewById(R.id.tv_call_number);
        pickUpView = findViewById(R.id.iv_pick_up);
        handUpView = findViewById(R.id.iv_hand_up);
        frameView = findViewById(R.id.fl_view);
        secondNumberView = findViewById(R.id.tv_number_two);

        keyBoardView = findViewById(R.id.view_key_board);
        hideButton = findViewById(R.id.tv_hide);

        // An empty contact name lets the state branches below put a generic caption in its place.
        String memberName = ContactNameUtil.getContactName(this, phoneNumber);
        callMemberView.setText(memberName);

        originalNumber = NumberFormatter.formatNumber(phoneNumber);
        callNumberView.setText(originalNumber);
        // Raw number with a separator; it becomes visible only when a keypad digit is pressed, and
        // hideKeypad hides it again.
        secondNumberView.setText(phoneNumber + " | ");

        actionLayout = findViewById(R.id.view_phone_action);
        // Stays hidden until the call state below, or a later active state, shows it.
        actionLayout.setVisibility(View.GONE);

        muteView = actionLayout.findViewById(R.id.iv_phone_mute);//mute 静音即麦克风
        keypadButton = actionLayout.findViewById(R.id.iv_phone_keypad);//拨号键盘
        speakerButton = actionLayout.findViewById(R.id.iv_phone_speaker);//扬声器
        addCallButton = actionLayout.findViewById(R.id.iv_phone_add_call);//添加通话
        holdButton = actionLayout.findViewById(R.id.iv_phone_hold);//保持
        recordButton = actionLayout.findViewById(R.id.iv_phone_record);//录音

        muteView.setOnClickListener(this);
        keypadButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);

        addCallButton.setOnClickListener(this);

        holdButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        pickUpView.setOnClickListener(this);
        handUpView.setOnClickListener(this);

        hideButton.setOnClickListener(this);

        keyBoardView.setOnItemClickListener(key -> onDialKeyClick(key));

        // Ringing shows the answer button; dialing, connecting or active shows the action row;
        // account selection also opens a picker. Any other state keeps the layout defaults with
        // the action row hidden.
        int status = TelecomAdapter.getInstance().getState();
        Log2.b("PhoneCallActivity status = " + status);
        if (status == Call.STATE_RINGING) { //呼入电话
            if (TextUtils.isEmpty(memberName)) {
                callMemberView.setText("来电号码");
            }
            pickUpView.setVisibility(View.VISIBLE);
        } else if (isActiveCallState(status)) { //拨出或通话中
            if (TextUtils.isEmpty(memberName)) {
                callMemberView.setText("呼叫号码");
            }
            pickUpView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
        } else if (status == Call.STATE_SELECT_PHONE_ACCOUNT) {
            if (TextUtils.isEmpty(memberName)) {
                callMemberView.setText("呼叫号码");
            }
            pickUpView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);

            PhoneAccountSelectedDialog dialog = new PhoneAccountSelectedDialog();
            // The listener gets the dialog itself so that onPhoneAccountSelected can dismiss it.
            dialog.setOnAccountSelectedListener((account) -> onPhoneAccountSelected(dialog, account));
            dialog.show(getSupportFragmentManager(), "phone");
        }

        wakeUpAndUnlock();

        reportAppStart();
        MethodBeat.o(196);
    }

    final void onDialKeyClick(View v) {
        MethodBeat.i(219);
        appendDialedDigit(v);
        MethodBeat.o(219);
    }

    /**
     * A chosen account goes to the adapter and the picker closes; a null account ends the call and
     * the screen. dismissAllowingStateLoss avoids the failure that dismiss throws after the state
     * is saved.
     */
    final void onPhoneAccountSelected(PhoneAccountSelectedDialog dialog, PhoneAccountHandle account) {
        MethodBeat.i(218);
        if (account != null) {
            TelecomAdapter.getInstance().selectPhoneAccount(account);

            dialog.dismissAllowingStateLoss();
        } else {
            TelecomAdapter.getInstance().disconnect();
            finish();
        }
        MethodBeat.o(218);
    }

    /**
     * Reports cold or warm from the stored flag, then clears it, so only the first start after the
     * flag is set counts as cold.
     */
    private void reportAppStart() {
        MethodBeat.i(197);
        StatisticsReporter.startPage(getPageName());

        JsonBuilder builder = JsonBuilder.create();
        builder.put("type", PreferenceHelper.getInstance().getBooleanDefaultFalse("key_start_mode_is_cold")
                ? "cold" : "warm").put("context", "call");

        StatisticsReporter.reportAppEvent(getPageName(), "app_start", builder.getParams());
        PreferenceHelper.getInstance().putBoolean("key_start_mode_is_cold", false);
        MethodBeat.o(197);
    }

    /**
     * Read from the live state at each call, so one screen reports as incoming while ringing and
     * as outgoing after it is answered or in any other state.
     */
    private String getPageName() {
        MethodBeat.i(198);
        String pageName;
        if (TelecomAdapter.getInstance().getState() == Call.STATE_RINGING) {
            pageName = "phone_incoming_call";
        } else {
            pageName = "phone_outgoing_call";
        }
        MethodBeat.o(198);
        return pageName;
    }

    @Override
    protected void onResume() {
        MethodBeat.i(199);
        super.onResume();
        // Hides both call buttons when the adapter reports -1 or a disconnected call, so a resumed
        // screen offers no action on an ended call.
        if (TelecomAdapter.getInstance().getState() == -1
                || TelecomAdapter.getInstance().getState() == Call.STATE_DISCONNECTED) {
            handUpView.setVisibility(View.GONE);
            pickUpView.setVisibility(View.GONE);
        }

        pageStartTime = SystemClock.elapsedRealtime();
        MethodBeat.o(199);
    }

    @Override
    protected void onStop() {
        MethodBeat.i(200);
        super.onStop();
        if (pageStartTime > 0) {
            // Turns the stored start stamp into elapsed milliseconds; for example, resumed at 5000
            // and stopped at 12000 reports 7000.
            pageStartTime = SystemClock.elapsedRealtime() - pageStartTime;

            StatisticsReporter.reportEvent(getPageName(), "page_use_time", JsonBuilder.create().put("duration", String.valueOf(pageStartTime)).getParams());
        }

        pageStartTime = 0;
        MethodBeat.o(200);
    }

    /**
     * Only with the screen off does it play the video ringtone for a ringing call and take a
     * partial wake lock. Then Android 8.1 and later use the activity calls to show over the
     * keyguard and ask to dismiss it, while earlier versions set the matching window flags.
     */
    public void wakeUpAndUnlock() {
        MethodBeat.i(201);
        //获取电源管理器对象
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            MethodBeat.o(201);
            return;
        }
        boolean screenOn = powerManager.isScreenOn();
        if (!screenOn) {
            if (TelecomAdapter.getInstance().getState() == Call.STATE_RINGING
                    && ContactNameUtil.isVideoAllowed(this)) {
                VideoPlayerHelper.getInstance().play(this,
                        PreferenceHelper.getInstance().getStringOrNull("key_mp4_path"),
                        frameView);
            }

            PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getPackageName() + "TAG");
            wl.acquire(10000);
            wl.release();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (km == null) {
                // Each early return closes the MethodBeat pair with the same number as the entry
                // call.
                MethodBeat.o(201);
                return;
            }
            km.requestDismissKeyguard(this, null);
        } else {
            // 点亮屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        MethodBeat.o(201);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(202);
        // Each icon and its caption id lead to the same action; answer and hang-up are matched
        // first.
        int viewId = v.getId();
        if (v.getId() == R.id.iv_pick_up) {
            TelecomAdapter.getInstance().answer();
            pickUpView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);

            VideoPlayerHelper.getInstance().stop();//停止视频铃声播放

            reportPickUp();
        } else if (v.getId() == R.id.iv_hand_up) {
            // Hang-up stops the ringtone, ends the call, resets the timer and reports before it
            // finishes the screen.
            RingtoneHelper.getInstance().stopRingtone();

            TelecomAdapter.getInstance().disconnect();
            stopTimer();

            reportHandUp();

            finish();
        } else if (viewId == R.id.iv_phone_mute || viewId == R.id.tv_mute) { //静音或者麦克风
            toggleMute();
        } else if (viewId == R.id.iv_phone_keypad || viewId == R.id.tv_keypad) {
            showKeypad();
        } else if (viewId == R.id.iv_phone_speaker || viewId == R.id.tv_speaker) {
            toggleSpeaker();
        } else if (viewId == R.id.iv_phone_add_call || viewId == R.id.tv_add_call) {
            toggleAddCall();
        } else if (viewId == R.id.iv_phone_hold || viewId == R.id.tv_hold) {
            toggleHold();
        } else if (viewId == R.id.iv_phone_record || viewId == R.id.tv_record) {
            toggleRecord();
        } else if (viewId == R.id.tv_hide) {
            hideKeypad();
        }
        MethodBeat.o(202);
    }

    private void reportHandUp() {
        MethodBeat.i(203);
        StatisticsReporter.reportEventWithParams(getPageName(), "page_click_btn", JsonBuilder.create()
                .put("type", "phone_hand_up").getParams());
        MethodBeat.o(203);
    }

    private void reportPickUp() {
        MethodBeat.i(204);
        StatisticsReporter.reportEventWithParams(getPageName(), "page_click_btn", JsonBuilder.create()
                .put("type", "phone_pick_up").getParams());
        MethodBeat.o(204);
    }

    private void toggleRecord() {
        MethodBeat.i(205);
        toggleActivated(recordButton);
        MethodBeat.o(205);
    }

    private void toggleHold() {
        MethodBeat.i(206);
        toggleActivated(holdButton);
        MethodBeat.o(206);
    }

    private void toggleAddCall() {
        MethodBeat.i(207);
        toggleActivated(addCallButton);
        MethodBeat.o(207);
    }

    private void toggleSpeaker() {
        MethodBeat.i(208);
        // The activated flag tracks the route: inactive means earpiece, so the first tap asks for
        // the speaker, and the flag flips after the request.
        if (!speakerButton.isActivated()) {
            TelecomAdapter.getInstance().setAudioRoute(CallAudioState.ROUTE_SPEAKER);
        } else {
            TelecomAdapter.getInstance().setAudioRoute(CallAudioState.ROUTE_EARPIECE);
        }

        speakerButton.setActivated(!speakerButton.isActivated());
        StatisticsReporter.reportEventWithParams(getPageName(), "page_click_btn", JsonBuilder.create()
                .put("type", "phone_speaker").getParams());
        MethodBeat.o(208);
    }

    private void showKeypad() {
        MethodBeat.i(209);
        keyBoardView.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);

        hideButton.setVisibility(View.VISIBLE);

        StatisticsReporter.reportEventWithParams(getPageName(), "page_click_btn", JsonBuilder.create()
                .put("type", "phone_keypad").getParams());
        MethodBeat.o(209);
    }

    private void hideKeypad() {
        MethodBeat.i(210);
        keyBoardView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);

        hideButton.setVisibility(View.GONE);

        callNumberView.setText(originalNumber);
        secondNumberView.setVisibility(View.GONE);
        MethodBeat.o(210);
    }

    private void toggleMute() {
        MethodBeat.i(211);
        // The new mute value is the inverse of the flag, read before the flag flips, so the call
        // and the button agree.
        TelecomAdapter.getInstance().setMuted(!muteView.isActivated());
        muteView.setActivated(!muteView.isActivated());

        StatisticsReporter.reportEventWithParams(getPageName(), "page_click_btn", JsonBuilder.create()
                .put("type", "phone_mute").getParams());
        MethodBeat.o(211);
    }

    /**
     * Only flips the view's activated look; record, hold and add-call send nothing to the call.
     */
    private void toggleActivated(ImageView button) {
        MethodBeat.i(212);
        if (button != null && button instanceof ImageView) {
            button.setActivated(!button.isActivated());
        }
        MethodBeat.o(212);
    }

    /**
     * The first digit finds the text still equal to originalNumber and clears it, then each key
     * label is appended; for example, pressing 1 then 2 shows 12. A view that is not a Button adds
     * nothing.
     */
    private void appendDialedDigit(View v) {
        MethodBeat.i(213);
        secondNumberView.setVisibility(View.VISIBLE);
        if (originalNumber.equals(callNumberView.getText().toString())) {
            callNumberView.setText(null);
        }

        if (v != null && v instanceof Button) {
            callNumberView.append(((Button) v).getText());
        }
        MethodBeat.o(213);
    }

    /**
     * Fires now and then every 1000 ms on the Timer's thread, and the update runs on the UI thread
     * because it touches views and seconds. Seconds goes up before display, so the first tick
     * replaces the caption with 00:01.
     */
    private void startTimer() {
        MethodBeat.i(214);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MethodBeat.i(193);
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        MethodBeat.i(192);
                        seconds++;
                        callMemberView.setText(formatDuration());
                        MethodBeat.o(192);
                    }
                });
                MethodBeat.o(193);
            }
        }, 0L, 1000L);
        MethodBeat.o(214);
    }

    /**
     * Pads minutes and seconds below ten with a zero and never wraps minutes into hours; for
     * example, 75 s gives 01:15 and 3725 s gives 62:05.
     */
    private String formatDuration() {
        MethodBeat.i(215);
        int mins = seconds / 60;
        int sec = seconds % 60;

        String format = (mins < 10 ? "0" + mins : mins) + ":" + (sec < 10 ? "0" + sec : sec);
        MethodBeat.o(215);
        return format;
    }

    /**
     * Works when no timer runs and always zeroes seconds, so the next count starts again from
     * 00:01.
     */
    private void stopTimer() {
        MethodBeat.i(216);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        seconds = 0;
        MethodBeat.o(216);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(217);
        // Teardown order: notification, video, ringtone, timer, then the adapter release, all
        // before the superclass call.
        NotificationHelper.getInstance().cancelNotification();

        VideoPlayerHelper.getInstance().stop();
        RingtoneHelper.getInstance().stopRingtone();

        stopTimer();
        TelecomAdapter.getInstance().release();

        super.onDestroy();
        MethodBeat.o(217);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
