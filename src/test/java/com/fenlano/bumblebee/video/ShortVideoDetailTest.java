/*
 * Opens CommunityShortVideoDetailActivity with different intents against StandInServer and checks
 * what the pager's CommunityVideoAdapter holds and which requests were made. A post id loads that
 * post first and then related posts. A new intent reloads with the new post. An unknown post shows
 * the error view, whose reload asks again. A ring-source model loads the ring list. Opened
 * controllers are kept in VideoFeedTest.OPEN and destroyed after each test, and all waiting uses
 * VideoFeedTest.waitFor.
 */
package com.fenlano.bumblebee.video;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenlano.bumblebee.video.detail.CommunityShortVideoDetailActivity;
import com.fenlano.bumblebee.video.detail.adapter.CommunityVideoAdapter;
import com.fenlano.bumblebee.video.detail.widgets.pagerview.PagerView;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.google.gson.Gson;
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

import static com.fenlano.bumblebee.video.VideoFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The short-video detail screen opened on a post (route qkan://app/community_short_video_detail).
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoDetailTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void close() {
        // Destroying every activity opened in the test keeps its background answers from reaching
        // later tests; the idle then runs whatever the teardown posted.
        VideoFeedTest.OPEN.forEach(c -> c.pause().stop().destroy());
        VideoFeedTest.OPEN.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void reset() {
        // Clears the recorded requests, so index 0 of received() is always this test's first
        // request.
        StandInServer.reset();
    }

    /**
     * Builds a detail intent that names only the post id, with the reference "ring".
     */
    private static Intent detail(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityShortVideoDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("arg_reference", "ring");
        return intent;
    }

    private static ActivityController<CommunityShortVideoDetailActivity> open(Intent intent) {
        ActivityController<CommunityShortVideoDetailActivity> controller =
                Robolectric.buildActivity(CommunityShortVideoDetailActivity.class, intent).setup();
        // Registering the controller in OPEN is what lets close() tear it down after the test.
        VideoFeedTest.OPEN.add(controller);
        return controller;
    }

    private static CommunityVideoAdapter adapter(CommunityShortVideoDetailActivity activity) {
        PagerView pager = activity.findViewById(R.id.community_recycler_view);
        // The adapter is read from the PagerView each time, so a rebuilt adapter is also seen.
        return (CommunityVideoAdapter) pager.getAdapter();
    }

    @Test
    public void postIdIsShownFirstThenRelatedPosts() throws Exception {
        final CommunityShortVideoDetailActivity activity =
                open(detail("1003")).get();
        // A count above 1 means related posts arrived after the post itself.
        waitFor(() -> adapter(activity).getItemCount() > 1);

        assertEquals("1003", StandInServer.received("/posts/detail").get(0).get("post_id"));
        assertEquals("1003", adapter(activity).getData().get(0).getId());
        // With one item left the related page is asked for, without the post itself.
        assertEquals("1003", StandInServer.received("/recommend/detailVertical").get(0).get("post_id"));
        // The post itself plus the related page served for 1003 make eight items.
        assertEquals(8, adapter(activity).getItemCount());
        // The feed's own back button (the status views hold others) shows on this screen.
        ViewGroup feedRoot = (ViewGroup) activity.findViewById(R.id.community_refresh_layout).getParent();
        // The back button is the last child of the refresh layout's parent, drawn above the other
        // views there.
        View back = feedRoot.getChildAt(feedRoot.getChildCount() - 1);
        assertEquals(R.id.iv_back, back.getId());
        assertEquals(View.VISIBLE, back.getVisibility());
    }

    @Test
    public void newIntentReloadsWithTheNewPost() throws Exception {
        ActivityController<CommunityShortVideoDetailActivity> controller =
                open(detail("1003"));
        final CommunityShortVideoDetailActivity activity = controller.get();
        waitFor(() -> adapter(activity).getItemCount() > 0);

        // The new intent goes to the same activity, which must ask for the new post and replace
        // the first item.
        controller.newIntent(detail("1011"));
        waitFor(() -> StandInServer.received("/posts/detail").size() == 2
                && "1011".equals(adapter(activity).getData().get(0).getId()));
        assertEquals("1011", StandInServer.received("/posts/detail").get(1).get("post_id"));
    }

    @Test
    public void unknownPostShowsErrorViewAndRetryAsksAgain() throws Exception {
        final CommunityShortVideoDetailActivity activity =
                open(detail("9999")).get();
        final View error = activity.findViewById(R.id.fl_error);
        // The server has no post 9999, so the error view replaces the loading view and the adapter
        // stays empty.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_progress).getVisibility());
        assertEquals(0, adapter(activity).getItemCount());

        error.findViewById(R.id.tv_reload).performClick();
        // The click shows the progress view at once, before any answer arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_progress).getVisibility());
        waitFor(() -> StandInServer.received("/posts/detail").size() == 2);
        // A last idle lets the second answer be handled before the activity is closed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringSourceShowsThePostThenTheRingList() throws Exception {
        // A model parsed from JSON stands in for a post id; its video_url is just the text "x".
        CommunityDetailModel model = new Gson().fromJson(
                "{\"post_id\":\"1004\",\"ring_id\":\"5004\",\"type\":\"ring\",\"video_url\":\"x\"}", CommunityDetailModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityShortVideoDetailActivity.class);
        // With the source set to "ring", the screen loads from the model and the ring list instead
        // of a post id.
        intent.putExtra("arg_source", "ring");
        intent.putExtra("arg_reference", "ring");
        intent.putExtra("model", model);
        final CommunityShortVideoDetailActivity activity = open(intent).get();
        waitFor(() -> adapter(activity).getItemCount() > 1);
        // The ring list is first asked for with page 1.
        assertEquals("1", StandInServer.received("/ring/detail").get(0).get("page"));
        assertEquals("1004", adapter(activity).getData().get(0).getId());
        // The post plus the ring list make seven items.
        assertEquals(7, adapter(activity).getItemCount());
    }
}
