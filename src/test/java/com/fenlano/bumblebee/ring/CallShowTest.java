/*
 * Tests the call-show features under Robolectric's telephony and telecom shadows. The
 * CallListenerService tests set the ring video path in preferences, push call states through the
 * shadow TelephonyManager and look for RingVideoView among the window manager's floating views.
 * The in-call tests build a telecom Call by reflection whose adapter records every requested
 * method name in requests, then hand it to PhoneCallService.onCallAdded. They then drive
 * PhoneCallActivity and the call's state, and endCall with cardRequests tracks the server's
 * /card/guide answers across several calls in one test. setUp gives each test the application,
 * reset server counts and a locked keyguard.
 */
package com.fenlano.bumblebee.ring;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.config.CallSettings;
import com.fenlano.bumblebee.common.config.ShowCountProvider;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.personal.setting.PersonalAboutUsActivity;
import com.fenlano.bumblebee.ring.ring.CallListenerService;
import com.fenlano.bumblebee.ring.ring.TelecomAdapter;
import com.fenlano.bumblebee.ring.service.CallServiceStarter;
import com.fenlano.bumblebee.ring.ui.PhoneCallActivity;
import com.fenlano.bumblebee.ring.ui.PhoneCallService;
import com.fenlano.bumblebee.ring.widgets.RingPhoneEndCallView;
import com.fenlano.bumblebee.ring.widgets.RingVideoView;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.norvarel.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.PhoneAccountBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Call show: the call-state watcher's floating video ringtone, the in-call service and its call
 * screen, the SIM picker and the end-of-call card, driven through Robolectric's telephony and
 * telecom shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class CallShowTest {

    /** What the telecom side was asked to do with the call ("answerCall", "disconnectCall"...). */
    private final List<String> requests = new ArrayList<>();
    private Application app;
    /**
     * How many /card/guide requests the server had seen after the last endCall; JUnit makes a new
     * instance per test, so it starts at zero.
     */
    private int cardRequests;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset so the server's request lists, and the daily end-call card count, start fresh for
        // each test.
        StandInServer.reset();
        // calls come in on a locked phone: the call screen asks to dismiss the keyguard
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views the window manager holds in its (floating) windows. */
    private List<View> floatingViews() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Returns the first floating view of that type, or null when none is attached; the tests read
     * null as the window being closed.
     */
    private <T extends View> T floating(Class<T> type) {
        for (View v : floatingViews()) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** A telecom call with the number and state whose requests land in {@link #requests}. */
    private Call call(String number, int state) {
        // Every method the call invokes on the adapter is recorded by name and answered with null.
        IInCallAdapter binder = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[] {IInCallAdapter.class}, (proxy, method, args) -> {
                    requests.add(method.getName());
                    return null;
                });
        // Call has no public constructor, so the hidden one is called by reflection. It gets no
        // Phone, an id built from the number, the recording adapter and this app's package.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "call-" + number),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(binder)),
                ClassParameter.from(String.class, app.getPackageName()),
                ClassParameter.from(int.class, 28));
        // Both the details and the call's own state are set, so code reading either sees the same
        // state.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:" + number))
                .setState(state).build());
        shadowOf(call).setState(state);
        return call;
    }

    /** Waits (bounded) for the main-looper work the stand-in server's answers post. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of about 50 ms of real time, since the server answers on another
        // thread; it returns without failing, leaving the outcome to the caller's assertions.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    private PhoneCallService addCall(Call call) {
        // Robolectric creates the in-call service, but the call is handed to it directly. The
        // looper is then drained so work it posted without delay, such as starting the screen, has
        // run.
        PhoneCallService service = Robolectric.buildService(PhoneCallService.class).create().get();
        service.onCallAdded(call);
        idle();
        return service;
    }

    @Test
    public void ringingShowsFloatingVideoWithNumberAndIdleTakesItAway() {
        PreferenceHelper.getInstance().putString("key_mp4_path", "/sdcard/qring/42.mp4");
        // The starter's start of CallListenerService is only recorded on the app's shadow, so the
        // test reads the intent there and builds the service from it.
        CallServiceStarter.startCallService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallListenerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CallListenerService.class, started).create().startCommand(0, 1);

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow notifies the service's call-state listener with the ringing state and the
        // number.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle();

        RingVideoView ring = floating(RingVideoView.class);
        assertNotNull(ring);
        assertEquals("10086", ((TextView) ring.findViewById(R.id.tv_call_number)).getText().toString());
        // the stand-in player put its video view into the window's video frame
        assertTrue(((android.view.ViewGroup) ring.findViewById(R.id.fl_view)).getChildAt(0) instanceof QkVideoView);

        // Going idle with no number takes the floating window away.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle();
        assertNull(floating(RingVideoView.class));
    }

    @Test
    public void closingTheMainScreenStartsTheCallWatcher() throws InterruptedException {
        // Destroying main is what starts the call watcher.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Intent started = null;
        // Polls real time for up to about 3 s (60 × 50 ms) without draining the looper, taking the
        // first started service it finds.
        for (int i = 0; i < 60 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(CallListenerService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noRingVideoSetShowsNothing() {
        // An empty video path means no floating window when the phone rings.
        PreferenceHelper.getInstance().putString("key_mp4_path", "");
        Robolectric.buildService(CallListenerService.class).create().startCommand(0, 1);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle();
        assertNull(floating(RingVideoView.class));
    }

    @Test
    public void floatingHangUpEndsTheCallAndClosesTheWindow() {
        PreferenceHelper.getInstance().putString("key_mp4_path", "/sdcard/qring/42.mp4");
        Robolectric.buildService(CallListenerService.class).create().startCommand(0, 1);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10010");
        idle();

        RingVideoView ring = floating(RingVideoView.class);
        ring.findViewById(R.id.iv_hand_up).performClick();
        idle();
        assertNull(floating(RingVideoView.class));
    }

    @Test
    public void floatingAnswerStopsTheVideoAndClosesTheWindow() {
        PreferenceHelper.getInstance().putString("key_mp4_path", "/sdcard/qring/42.mp4");
        Robolectric.buildService(CallListenerService.class).create().startCommand(0, 1);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10010");
        idle();

        RingVideoView ring = floating(RingVideoView.class);
        // The frame is held before the tap so its children can still be counted after the window
        // is removed; answering empties it, so the video was taken out.
        android.view.ViewGroup frame = ring.findViewById(R.id.fl_view);
        ring.findViewById(R.id.iv_pick_up).performClick();
        idle();
        assertNull(floating(RingVideoView.class));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void callScreenWithoutACallHidesBothCallButtons() {
        // With no current call on TelecomAdapter both call buttons are gone, while the number from
        // the intent still shows as given.
        TelecomAdapter.getInstance().setCall(null);
        Intent intent = new Intent(app, PhoneCallActivity.class).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086");
        ActivityController<PhoneCallActivity> controller = Robolectric.buildActivity(PhoneCallActivity.class, intent).setup();
        PhoneCallActivity screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.iv_pick_up).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_hand_up).getVisibility());
        assertEquals("10086", ((TextView) screen.findViewById(R.id.tv_call_number)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void addedCallStartsCallScreenWhereAnswerAndHangUpReachTheCall() {
        Call call = call("13800138000", Call.STATE_RINGING);
        addCall(call);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra(Intent.EXTRA_PHONE_NUMBER));

        ActivityController<PhoneCallActivity> controller = Robolectric.buildActivity(PhoneCallActivity.class, next).setup();
        PhoneCallActivity screen = controller.get();
        // The screen groups an 11-digit number 3, 4, 4, while the second line shows it unspaced
        // followed by a separator.
        assertEquals("138 0013 8000", ((TextView) screen.findViewById(R.id.tv_call_number)).getText().toString());
        assertEquals("13800138000 | ", ((TextView) screen.findViewById(R.id.tv_number_two)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pick_up).getVisibility());

        screen.findViewById(R.id.iv_pick_up).performClick();
        // The answer tap reaches the call's adapter, which the proxy records, and the action panel
        // then shows.
        assertTrue(requests.contains("answerCall"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_phone_action).getVisibility());

        // keypad digits go into the display; hiding the keypad brings the number back
        screen.findViewById(R.id.iv_phone_keypad).performClick();
        screen.findViewById(R.id.btn_1).performClick();
        screen.findViewById(R.id.btn_2).performClick();
        // Keypad digits replace the shown number as they are typed: 1 then 2 gives 12.
        assertEquals("12", ((TextView) screen.findViewById(R.id.tv_call_number)).getText().toString());
        screen.findViewById(R.id.tv_hide).performClick();
        assertEquals("138 0013 8000", ((TextView) screen.findViewById(R.id.tv_call_number)).getText().toString());

        screen.findViewById(R.id.iv_hand_up).performClick();
        assertTrue(requests.contains("disconnectCall"));
        // Hanging up sends disconnectCall and closes the screen at once, without waiting for a
        // state change.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void activeCallRunsTheTalkTimer() throws InterruptedException {
        Call call = call("10086", Call.STATE_DIALING);
        addCall(call);
        PhoneCallActivity screen = Robolectric.buildActivity(PhoneCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView member = screen.findViewById(R.id.tv_call_member);
        assertEquals("呼叫号码", member.getText().toString());

        // The state is set first and the callback fired after, so the screen sees ACTIVE whether
        // it reads the call or the callback argument.
        shadowOf(call).setState(Call.STATE_ACTIVE);
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        waitFor(() -> member.getText().toString().startsWith("00:0"));
        // The timer counts minutes and seconds from zero; within the wait it must read 00:0
        // followed by one digit.
        assertTrue(member.getText().toString(), member.getText().toString().matches("00:0\\d"));

        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void simPickerListsAccountsAndSelectsTheTappedOne() {
        TelecomManager telecom = (TelecomManager) app.getSystemService(Context.TELECOM_SERVICE);
        for (int i = 0; i < 2; i++) {
            // Two accounts are registered for the picker: i = 0 gives sim0 labelled SIM1 with no
            // number, i = 1 gives sim1 labelled SIM2 with tel:13900000001.
            PhoneAccountHandle handle = new PhoneAccountHandle(new android.content.ComponentName(app, PhoneCallService.class), "sim" + i);
            PhoneAccount account = new PhoneAccountBuilder(handle, "SIM" + (i + 1))
                    .setIsEnabled(true)
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER)
                    // the first is a calling app's account, which has no number
                    .setSubscriptionAddress(i == 0 ? null : Uri.parse("tel:1390000000" + i))
                    .build();
            telecom.registerPhoneAccount(account);
        }
        // A call waiting for an account makes the screen show the picker sheet, found below by its
        // fragment tag.
        Call call = call("10086", Call.STATE_SELECT_PHONE_ACCOUNT);
        addCall(call);
        PhoneCallActivity screen = Robolectric.buildActivity(PhoneCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();

        android.support.v4.app.Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("phone");
        assertNotNull(sheet);
        View content = sheet.getView();
        assertEquals("SIM1", ((TextView) content.findViewById(R.id.tv_label_one)).getText().toString());
        assertEquals("SIM2", ((TextView) content.findViewById(R.id.tv_label_two)).getText().toString());
        // Only the second account's number is checked; the first has none.
        assertEquals("13900000001", ((TextView) content.findViewById(R.id.tv_num_two)).getText().toString());

        content.findViewById(R.id.tv_label_two).performClick();
        // Tapping the second label tells the call which account to use, recorded as
        // phoneAccountSelected.
        assertTrue(requests.contains("phoneAccountSelected"));
    }

    @Test
    public void simPickerCancelDisconnects() {
        // No accounts are registered here; cancelling the picker still disconnects the call and
        // closes the screen.
        Call call = call("10086", Call.STATE_SELECT_PHONE_ACCOUNT);
        addCall(call);
        PhoneCallActivity screen = Robolectric.buildActivity(PhoneCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        View content = screen.getSupportFragmentManager().findFragmentByTag("phone").getView();
        content.findViewById(R.id.tv_cancel).performClick();
        assertTrue(requests.contains("disconnectCall"));
        assertTrue(screen.isFinishing());
    }

    /** Adds a call, lets its card load, then disconnects it; returns the card if one was shown. */
    private RingPhoneEndCallView endCall(String number) throws InterruptedException {
        Call call = call(number, Call.STATE_RINGING);
        addCall(call);
        // Throws away the screen-start intent so a later check of started activities only sees
        // what the card starts.
        shadowOf(app).getNextStartedActivity();
        // Waits until the server has seen one more /card/guide request than after the previous
        // endCall in this test; asked is a final copy for the lambda.
        int asked = cardRequests;
        waitFor(() -> StandInServer.received("/card/guide").size() > asked);
        cardRequests = StandInServer.received("/card/guide").size();
        // Ten short rounds of real sleep and draining give the server's card answer time to land
        // before the call ends.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle();
        }
        shadowOf(call).setState(Call.STATE_DISCONNECTED);
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        idle();
        // The card, if any, shows only after the disconnect; null means no card was shown for this
        // call.
        return floating(RingPhoneEndCallView.class);
    }

    @Test
    public void disconnectShowsTheEndCallCardUpToTheDailyLimit() throws InterruptedException {
        RingPhoneEndCallView card = endCall("10086");
        assertNotNull(card);
        assertEquals("设置来电视频", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去设置", ((TextView) card.findViewById(R.id.tv_confirm)).getText().toString());

        // the card closes by itself after 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(floating(RingPhoneEndCallView.class));

        // the server allows 3 a day: the 2nd and 3rd show, the 4th does not
        assertNotNull(endCall("10087"));
        // Each shown card is closed before the next call so floating() finds the new card rather
        // than the old one.
        card = floating(RingPhoneEndCallView.class);
        card.findViewById(R.id.iv_close).performClick();
        assertNotNull(endCall("10088"));
        floating(RingPhoneEndCallView.class).findViewById(R.id.iv_close).performClick();
        assertNull(endCall("10089"));
    }

    @Test
    public void endCallCardButtonOpensTheTabItNames() throws InterruptedException {
        RingPhoneEndCallView card = endCall("10086");
        card.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertNull(floating(RingPhoneEndCallView.class));
        // The card starts main through the application, so the intent is read from the app's
        // shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ring", next.getStringExtra("key_main_tab"));
    }

    @Test
    public void overlaySettingPostsTheIncomingCallNotificationInsteadOfTheScreen() {
        // With the overlay setting on and a stored show count of 11, an added call posts a
        // notification rather than starting the call screen.
        PreferenceHelper.getInstance().putBoolean(CallSettings.KEY_OVERLAY_ENABLED, true);
        PreferenceHelper.getInstance().putLong(ShowCountProvider.KEY_SHOW_COUNT, 11);
        Call call = call("10086", Call.STATE_RINGING);
        PhoneCallService service = addCall(call);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The notification is posted after a delay, covered here by 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by id 1 on the shadow NotificationManager.
        Notification posted = shadowOf(nm).getNotification(1);
        assertNotNull(posted);
        assertEquals("channel_1", posted.getChannelId());
        assertEquals("10086", posted.extras.getString(Notification.EXTRA_TEXT));
        // The full-screen intent still leads to the call screen with the number, so the
        // notification reaches that screen.
        Intent full = shadowOf(posted.fullScreenIntent).getSavedIntent();
        assertEquals(PhoneCallActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("10086", full.getStringExtra(Intent.EXTRA_PHONE_NUMBER));

        // the app's own screen the user is on stays open when the call ends
        Activity open = Robolectric.buildActivity(PersonalAboutUsActivity.class).setup().get();
        shadowOf(call).setState(Call.STATE_DISCONNECTED);
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        idle();
        assertFalse(open.isFinishing());
    }
}
