/*
 * Runs RingSetManager.setRing end to end inside a MainActivity against StandInServer: a download
 * under a progress dialog, the audio inserted into MediaStore as the default ringtone, the
 * /ring/apply report, a RingItem posted on the EventBus, and the medal bubble. Each test resets
 * the server, saves a logged-in user whose token the apply request must carry, and registers a
 * RingItems collector that tearDown unregisters. The second test first refuses the write-settings
 * app op, so setRing sends the user to the system permission screen and only goes on when
 * handleResult is called after the grant.
 */
package com.fenlano.bumblebee.ring.ring;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;

import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.common.medal.MedalBubbleView;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.model.RingItem;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting a video as the call ring through RingSetManager, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSetManagerTest {

    /**
     * Collects the RingItem events posted on the bus.
     */
    public static class RingItems {
        /**
         * Filled on whatever thread EventBus delivers on, and read by the tests only inside a wait
         * condition or after one.
         */
        final List<RingItem> items = new ArrayList<>();

        @Subscribe
        public void onEvent(RingItem item) {
            items.add(item);
        }
    }

    /**
     * JUnit builds a new test object for each method, so every test registers a fresh collector.
     */
    private final RingItems events = new RingItems();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Clears the requests recorded by earlier tests, so received("/ring/apply") returns only
        // this test's requests.
        StandInServer.reset();
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        // The token saved here is the one the apply request is later expected to carry.
        ChannelHelper.saveUser(user);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Without this, collectors from earlier tests would stay on the default bus and keep
        // receiving events.
        EventBus.getDefault().unregister(events);
    }

    /**
     * Polls the condition up to 100 times, idling the main looper and sleeping 50 ms each round,
     * about 5 s in all. It returns quietly on timeout and leaves the failure to the asserts that
     * follow.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Looks only at the direct children of the content frame and returns null when no
     * MedalBubbleView was added there.
     */
    private static MedalBubbleView bubbleOf(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MedalBubbleView) {
                return (MedalBubbleView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void setRingDownloadsAppliesReportsAndShowsMedal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RingSetManager is reached through getInstance, so each test binds the activity it has
        // just built before calling setRing.
        RingSetManager.getInstance().bindActivity(main);

        RingSetManager.getInstance().setRing(ApiConfig.host + "/media/video_1001.mp4", "夏天的风 钢琴版", "5001");
        // The dialog is read straight after setRing, before any looper idling, so it must be shown
        // synchronously.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The wait ends only when both the RingItem event and the bubble are present, so the
        // asserts below see the finished flow.
        waitFor(() -> !events.items.isEmpty() && bubbleOf(main) != null);
        assertFalse(progress.isShowing());
        // The dialog is closed and its progress has reached 100.
        assertEquals(100, progress.getProgress());

        File mp4 = new File(PreferenceHelper.getInstance().getString("key_mp4_path", ""));
        File aac = new File(PreferenceHelper.getInstance().getString("key_aac_path", ""));
        assertEquals("5001.mp4", mp4.getName());
        // Both files are named after the ring id, not the title, and their lengths match what the
        // server serves.
        assertEquals(32, mp4.length());
        assertEquals("5001.aac", aac.getName());
        assertEquals(8, aac.length());

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The last insert statement is taken as the ringtone row.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        ContentValues values = insert.getContentValues();
        assertEquals("5001.aac", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ringtone);
        assertEquals(insert.getUri(), ringtone.buildUpon().path(ringtone.getPath().substring(0, ringtone.getPath().lastIndexOf('/'))).build());

        List<Map<String, String>> applied = StandInServer.received("/ring/apply");
        assertEquals(1, applied.size());
        assertEquals("5001", applied.get(0).get("ring_id"));
        assertEquals("tk6120001", applied.get(0).get("token"));
        // Exactly one RingItem is posted, and its name carries the ring id.
        assertEquals(1, events.items.size());
        assertEquals("5001", events.items.get(0).name);
        assertTrue(PreferenceHelper.getInstance().getBooleanDefaultFalse("key_has_set_ring"));
        assertNotNull(bubbleOf(main));
    }

    @Test
    public void withoutSettingsRightTheRingWaitsForThePermissionScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Setting this app op to MODE_ERRORED for this package is what makes setRing stop at the
        // permission screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingSetManager.getInstance().bindActivity(main);

        RingSetManager.getInstance().setRing(ApiConfig.host + "/media/video_1003.mp4", "稻香 八音盒", "5003");

        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        // waitingResult marks that the flow is waiting for the user to come back from the settings
        // screen.
        assertTrue(RingSetManager.getInstance().waitingResult);

        // The user grants the right and comes back: the feed takes the waiting result.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With the right now allowed, the flag is cleared and handleResult resumes the download
        // and the apply report.
        RingSetManager.getInstance().waitingResult = false;
        RingSetManager.getInstance().handleResult();
        waitFor(() -> !events.items.isEmpty());

        assertEquals("5003", events.items.get(0).name);
        assertEquals("5003", StandInServer.received("/ring/apply").get(0).get("ring_id"));
    }
}
