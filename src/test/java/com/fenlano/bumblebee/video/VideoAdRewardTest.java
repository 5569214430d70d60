/*
 * Checks the reward lookup for a watched incentive video against the StandInServer: a signed-in
 * viewer gets 50 and the report names the slot id, while a signed-out viewer gets the failure
 * callback. Each test passes requestReward a callback built by into, which writes the outcome into
 * an AtomicInteger. It then polls with VideoFeedTest.waitFor until that value is no longer zero.
 */
package com.fenlano.bumblebee.video;

import com.fenlano.bumblebee.video.ad.VideoAdRewardLoader;
import com.fenlano.bumblebee.Accounts;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static com.fenlano.bumblebee.video.VideoFeedTest.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The reward of a watched incentive video (request 90000), asked for by the reward dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdRewardTest {

    /**
     * Started once for the whole class, before any test sends a request; reset then runs before
     * every test.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() {
        StandInServer.reset();
    }

    /**
     * Maps both outcomes onto one integer: the reward on success, -1 on failure. The tests read
     * zero as no answer yet, so the wait ends only once a callback has stored a nonzero value.
     */
    private static VideoAdRewardLoader.RewardCallback into(final AtomicInteger result) {
        return new VideoAdRewardLoader.RewardCallback() {
            @Override
            public void onSuccess(int reward) {
                result.set(reward);
            }

            @Override
            public void onFailure() {
                result.set(-1);
            }
        };
    }

    @Test
    public void signedInViewerGetsTheRewardOfTheAdType() throws Exception {
        Accounts.signIn("13800000007");
        final AtomicInteger result = new AtomicInteger();
        new VideoAdRewardLoader().requestReward(RuntimeEnvironment.getApplication(), "video", "s1", into(result));
        // Polls the main looper for about 5 s at most, long enough for the answer to reach the
        // callback.
        waitFor(() -> result.get() != 0);
        assertEquals(50, result.get());
        // The first request recorded on /ad/report must carry the slot id passed to requestReward,
        // here s1.
        assertEquals("s1", StandInServer.received("/ad/report").get(0).get("slot_id"));
    }

    @Test
    public void signedOutViewerGetsNoReward() throws Exception {
        ChannelHelper.saveUser(UserModel.EMPTY);
        final AtomicInteger result = new AtomicInteger();
        new VideoAdRewardLoader().requestReward(RuntimeEnvironment.getApplication(), "video", "s1", into(result));
        waitFor(() -> result.get() != 0);
        assertEquals(-1, result.get());
    }
}
