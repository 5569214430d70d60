/*
 * Builds a RingSetPopup with a tip text and ring parameters, shows it through PopupManager in a
 * MainActivity, and checks its two buttons. Confirm ends with the popup gone, a RingItem named
 * after the ring id and a /ring/apply request for that id. Close dismisses the card with neither.
 * Each test resets StandInServer and registers its own RingItems collector, which tearDown
 * removes.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.os.Looper;
import android.widget.TextView;

import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.ring.model.RingItem;
import com.fenlano.bumblebee.ring.ring.RingSetManager;
import com.fenlano.bumblebee.ui.MainActivity;
import com.fenlano.bumblebee.video.R;
import com.norvarel.qukan.pop.PopupManager;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed's free-ring offer: watching the reward video to its end sets the ring; closing the
 * card does not.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSetPopupTest {

    /**
     * Collects the RingItem events posted on the bus.
     */
    public static class RingItems {
        /**
         * Only the names are kept, because the asserts compare just the ring id.
         */
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void onEvent(RingItem item) {
            names.add(item.name);
        }
    }

    private final RingItems events = new RingItems();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Clears recorded requests so the empty-list check in closedCardSetsNoRing sees only this
        // test.
        StandInServer.reset();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Unlike a plain idle, each round moves the main looper clock on by 100 ms, so delayed posts
     * also run. 100 rounds cover 10 s of looper time plus about 5 s of real sleep.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static RingSetPopup show(MainActivity main) {
        // RingSetManager is reached through getInstance, so it is bound to the freshly built
        // activity before the popup is shown.
        RingSetManager.getInstance().bindActivity(main);
        RingSetPopup popup = new RingSetPopup(main);
        popup.setReportModule("video_recommend");
        popup.setRingParams("看一段视频即可免费设置来电视频", ApiConfig.host + "/media/video_1002.mp4", "晴天 吉他弹唱", "5002");
        PopupManager.show(main, popup);
        // One idle runs the work PopupManager posted, so the popup's views can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    @Test
    public void completedRewardVideoSetsTheRing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingSetPopup popup = show(main);
        // The tip text passed to setRingParams is the one shown in tv_permission_tips.
        assertEquals("看一段视频即可免费设置来电视频", ((TextView) popup.findViewById(R.id.tv_permission_tips)).getText().toString());

        popup.findViewById(R.id.base_card_dialog_confirm).performClick();
        // Waits until the first RingItem arrives, which needs the ring flow to finish.
        waitFor(() -> !events.names.isEmpty());

        assertFalse(popup.isShowing());
        assertEquals("5002", events.names.get(0));
        assertEquals("5002", StandInServer.received("/ring/apply").get(0).get("ring_id"));
    }

    @Test
    public void closedCardSetsNoRing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RingSetPopup popup = show(main);

        popup.findViewById(R.id.base_card_dialog_close).performClick();
        // Two seconds of looper time let any delayed work run before the test checks that nothing
        // was reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(popup.isShowing());
        assertTrue(events.names.isEmpty());
        assertTrue(StandInServer.received("/ring/apply").isEmpty());
    }
}
