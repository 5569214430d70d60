package com.fenlano.bumblebee.video.user;

import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.user.widgets.VideoUserHeadView;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile header: the user's info from the server, and follow/unfollow changing the fans count
 * and the server's follow state.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        ChannelHelper.saveUser(null);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in 5 s");
    }

    private static VideoUserHeadView header(String memberId) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout root = new CoordinatorLayout(activity);
        VideoUserHeadView head = new VideoUserHeadView(activity);
        root.addView(head);
        activity.setContentView(root);
        head.setUserId(memberId);
        return head;
    }

    private static String text(VideoUserHeadView head, int id) {
        return ((TextView) head.findViewById(id)).getText().toString();
    }

    /** Clicks the follow button past the fast-click guard. */
    private static void clickFollow(VideoUserHeadView head, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        head.findViewById(id).performClick();
    }

    @Test
    public void followRaisesFansAndTheServerKeepsIt() throws Exception {
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);
        final VideoUserHeadView head = header("6119076");
        waitFor(() -> "小蜜蜂官方".equals(text(head, R.id.tv_nickname)));
        // 1200 fans in the data, plus the two members who follow 6119076
        assertTrue(text(head, R.id.tv_fans_nums).startsWith("1202"));
        assertEquals(getString(R.string.munity_add_follow), text(head, R.id.tv_focus));

        clickFollow(head, R.id.ll_focus);
        waitFor(() -> text(head, R.id.tv_fans_nums).equals("1203"));
        Map<String, String> sent = StandInServer.received("/user/follow").get(0);
        assertEquals("6119076", sent.get("follow_id"));
        assertEquals("true", sent.get("action"));
        assertEquals(getString(R.string.munity_followed), text(head, R.id.tv_focused));

        // the server keeps the follow: a new header shows the higher count
        final VideoUserHeadView again = header("6119076");
        waitFor(() -> "小蜜蜂官方".equals(text(again, R.id.tv_nickname)));
        assertTrue(text(again, R.id.tv_fans_nums).startsWith("1203"));

        // unfollow takes it back
        clickFollow(again, R.id.ll_focused);
        waitFor(() -> text(again, R.id.tv_fans_nums).equals("1202"));
        assertEquals("false", StandInServer.received("/user/follow").get(1).get("action"));
    }

    @Test
    public void loggedOutFollowSendsNothing() throws Exception {
        final VideoUserHeadView head = header("6119077");
        waitFor(() -> "夏日听风".equals(text(head, R.id.tv_nickname)));
        clickFollow(head, R.id.ll_focus);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StandInServer.received("/user/follow").size());
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
