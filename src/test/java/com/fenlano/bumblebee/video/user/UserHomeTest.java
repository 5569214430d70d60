package com.fenlano.bumblebee.video.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.norvarel.framework.router.Router;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user home route: from "/video/user_home" with a member id to that user's page with the
 * user's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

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

    /** Goes to the user home route from a screen and returns the started page. */
    static org.robolectric.android.controller.ActivityController<UserHomeActivity> openUserHome(String memberId) {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("member_id", memberId);
        args.putString("arg_source", "5");
        Router.build("/video/user_home").with(args).go(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserHomeActivity.class, next).setup();
    }

    @Test
    public void routeOpensTheUsersPageWithTheirVideos() throws Exception {
        ShadowLog.clear();
        org.robolectric.android.controller.ActivityController<UserHomeActivity> controller = openUserHome("6119076");
        UserHomeActivity page = controller.get();
        final CommunityUserVideosFragment videos = (CommunityUserVideosFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fl_user_home).getChildFragmentManager().findFragmentById(R.id.frag_user_videos);
        waitFor(() -> videos.getRows().size() == 3);

        List<RecyclerBaseModel> rows = videos.getRows();
        assertEquals(5, rows.get(0).getItemType());
        // the user's videos (posts 1001, 1003, 1012), newest first
        assertEquals(1012, rows.get(0).getSquareModel().getPostId());
        assertEquals(1001 + 1003, rows.get(1).getSquareModel().getPostId() + rows.get(2).getSquareModel().getPostId());
        Map<String, String> sent = StandInServer.received("/user/listv2").get(0);
        assertEquals("6119076", sent.get("watch_member_id"));
        assertEquals("1", sent.get("page"));
        // the grid shows them, with the view counts
        RecyclerView grid = videos.getView().findViewById(R.id.rv_user_videos);
        assertEquals(3, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 5);
        grid.getAdapter().bindViewHolder(holder, rows.get(1).getSquareModel().getPostId() == 1001 ? 1 : 2);
        assertEquals("5400", ((TextView) holder.itemView.findViewById(R.id.tv_watch_times)).getText().toString());
        boolean visitReported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            visitReported |= item.msg.contains("visit_personal_page") && item.msg.contains("6119076");
        }
        assertTrue(visitReported);
        // leaving the page reports how long it was shown
        controller.pause();
        boolean timeReported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            timeReported |= item.msg.contains("page_use_time") && item.msg.contains("duration");
        }
        assertTrue(timeReported);
    }
}
