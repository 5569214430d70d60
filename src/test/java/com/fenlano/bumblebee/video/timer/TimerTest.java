/*
 * Exercises the floating timer of the video screen through TimerService, taken from ServiceLocator
 * as the video page takes it, against StandInServer. openAndPlay builds MainActivity, starts the
 * service on it, names the page and resets it; the TimerView is then found as a direct child of
 * the activity's content view. Lap progress is read from its status text such as "1/5", and
 * finishLap moves the looper 30 s and waits for the next count, which follows the server's answer
 * to the lap report. tearDown destroys any detail screen, pauses and stops the service and saves
 * UserModel.EMPTY, so each test sets up its own sign-in and screen.
 */
package com.fenlano.bumblebee.video.timer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.bumblebee.ui.MainActivity;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.CommunityShortVideoDetailActivity;
import com.fenlano.bumblebee.video.detail.widgets.LoginGuideDialog;
import com.fenlano.bumblebee.video.timer.encourage.EncourageAdDialog;
import com.fenlano.bumblebee.video.timer.service.TimerService;
import com.fenlano.bumblebee.video.timer.view.TimerView;
import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating reading timer on the video screen, driven through TimerService as the video page
 * drives it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * The screen the timer view is attached to.
     */
    private Activity activity;
    /**
     * Only the feed-video test builds a controller here; tearDown checks it for null.
     */
    private ActivityController<?> screen;
    private TimerService timer;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Destroys the detail screen before the service is stopped.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (timer != null) {
            // Pauses the service, then stops it.
            timer.pause();
            timer.stop();
        }
        // Saving UserModel.EMPTY signs the user out after every test.
        ChannelHelper.saveUser(UserModel.EMPTY);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before each idle and sleep, so a met condition costs no wait;
        // after 100 rounds the assertion below fails the test.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("condition not reached", done.call());
    }

    private static void advance(int seconds) {
        // Moves the main looper's clock by whole seconds, running whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void logIn() {
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);
    }

    /**
     * Opens the video screen's host and shows the timer on it as a playing video does.
     */
    private void openAndPlay() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service comes from ServiceLocator, as the video page gets it.
        timer = ServiceLocator.getService(TimerService.class);
        // start attaches the timer view to the activity before the page is named and the timer
        // reset.
        timer.start(activity);
        timer.setPageName("video_recommend");
        timer.reset();
    }

    private TimerView timerView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of the content view are searched; null once the service has
            // stopped, as draggedTimerKeepsItsPlace asserts.
            if (content.getChildAt(i) instanceof TimerView) {
                return (TimerView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first dialog of the type that is still showing, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /**
     * True when any lap report carries this round_id and lap_id; the first lap of round 1 is
     * reported as lap 0, so after five laps the last one is lap 4.
     */
    private static boolean reportedLap(long round, long lap) {
        for (Map<String, String> params : StandInServer.received("/timer/report")) {
            if (String.valueOf(round).equals(params.get("round_id")) && String.valueOf(lap).equals(params.get("lap_id"))) {
                return true;
            }
        }
        return false;
    }

    private String status() {
        // Status text in the form done-of-total, such as "2/5".
        return timerView().getTvTaskStatusView().getText().toString();
    }

    /**
     * Runs the lap under way to its end and waits for the server's answer to move the count on.
     */
    private void finishLap(final String next) throws Exception {
        // Thirty seconds of looper time run the lap under way to its end in these tests.
        advance(30);
        waitFor(() -> next.equals(status()));
    }

    @Test
    public void playingVideoStartsTimerAndLapReportReachesServer() throws Exception {
        logIn();
        openAndPlay();

        // Waits for both the view and its first count, which needs the server's timer info.
        waitFor(() -> timerView() != null && "1/5".equals(status()));
        List<Map<String, String>> info = StandInServer.received("/timer/info");
        // The info request carries the signed-in token.
        assertEquals("tk6120001", info.get(0).get("token"));
        assertTrue(timerView().isStarted());

        finishLap("2/5");
        // The first finished lap is reported as round 1, lap 0.
        assertTrue(reportedLap(1, 0));
        assertEquals("tk6120001", StandInServer.received("/timer/report").get(0).get("token"));

        timerView().performClick();
        // Tapping the timer starts MainActivity with "task" as its key_main_tab extra.
        android.content.Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("task", tab.getStringExtra("key_main_tab"));
    }

    @Test
    public void feedVideoPlayStartsTimerAndFinishedRoundOpensRewardDialogWhoseConfirmClaimsTheReward() throws Exception {
        logIn();
        // No video of an earlier screen is playing.
        timer = ServiceLocator.getService(TimerService.class);
        // Pausing the service first means no earlier timer is counting when the detail screen
        // opens.
        timer.pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityShortVideoDetailActivity.class);
        intent.putExtra("post_id", "1003");
        screen = Robolectric.buildActivity(CommunityShortVideoDetailActivity.class, intent).setup();
        activity = screen.get();
        // The feed's page shows the timer; it counts once the page's video plays (0.2 s on).
        waitFor(() -> timerView() != null && "1/5".equals(status()));
        // The view already shows "1/5" but doesn't count until the page's video plays.
        assertFalse(timerView().isStarted());
        // the page's video plays once the feed's answer has arrived
        waitFor(() -> {
            // Each poll moves the looper one second, so time passes until playback starts the
            // timer.
            advance(1);
            return timerView().isStarted();
        });

        // Laps 2 to 5 each end with the count moving on by one.
        for (int lap = 2; lap <= 5; lap++) {
            finishLap(lap + "/5");
        }
        // The fifth lap's 30 s end the round; the reward dialog follows.
        advance(30);
        waitFor(() -> shown(EncourageAdDialog.class) != null);
        // The round's last lap is reported as lap 4.
        assertTrue(reportedLap(1, 4));
        final EncourageAdDialog dialog = shown(EncourageAdDialog.class);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals("看视频再领50金币", confirm.getText().toString());

        // Confirming claims the reward; the dialog then shows "恭喜获得30金币" and hides the confirm
        // button.
        confirm.performClick();
        final TextView reward = dialog.findViewById(R.id.tv_reward_text);
        waitFor(() -> "恭喜获得30金币".equals(reward.getText().toString()));
        Map<String, String> claim = StandInServer.received("/ad/report").get(0);
        // The claim is reported with ad_type countdown_ads and slot_id ad_reward_timer.
        assertEquals("countdown_ads", claim.get("ad_type"));
        assertEquals("ad_reward_timer", claim.get("slot_id"));
        assertEquals(View.GONE, confirm.getVisibility());
    }

    @Test
    public void draggedTimerKeepsItsPlace() {
        openAndPlay();
        TimerView view = timerView();
        ViewGroup.MarginLayoutParams before = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int left = before.leftMargin;
        int bottom = before.bottomMargin;
        // The drag goes from (100, 300) to (140, 260): 40 px right and 40 px up.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 140, 260, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 140, 260, 0));

        // Stopping removes the view; the fresh view made by start must come back where the drag
        // left it.
        timer.stop();
        assertNull(timerView());
        timer.start(activity);
        ViewGroup.MarginLayoutParams after = (ViewGroup.MarginLayoutParams) timerView().getLayoutParams();
        // Moving 40 px right adds 40 to the left margin, and moving 40 px up adds 40 to the bottom
        // margin.
        assertEquals(left + 40, after.leftMargin);
        assertEquals(bottom + 40, after.bottomMargin);
    }

    @Test
    public void loggedOutRetriesEndInLoginGuide() throws Exception {
        // The user is never signed in here.
        openAndPlay();
        TimerView view = timerView();
        assertNotNull(view);
        // Signed out, the status text is hidden.
        assertEquals(View.GONE, view.getTvTaskStatusView().getVisibility());

        int seconds = 0;
        // Advances one second at a time, at most 60, counting the seconds until the login guide
        // shows.
        while (shown(LoginGuideDialog.class) == null && seconds < 60) {
            advance(1);
            seconds++;
        }
        // three 5 s laps with a 5 s wait after each of the first two
        assertEquals(25, seconds);
        // Signed out, no timer info is asked for.
        assertTrue(StandInServer.received("/timer/info").isEmpty());

        LoginGuideDialog guide = shown(LoginGuideDialog.class);
        // Tapping the guide's body closes it and logs the guidance and confirm events.
        guide.getWindow().findViewById(R.id.rl_unlogin_guide).performClick();
        assertTrue(!guide.isShowing());
        assertTrue(logged("login_guidance") && logged("confirm"));
        // Passes if a screen was started or the login route was logged.
        assertTrue(shadowOf(activity).getNextStartedActivity() != null || logged("/app/LoginActivity"));
    }

    private static boolean logged(String text) {
        // Searches every message logged in this test, since setUp clears the log, for the text as
        // a substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
