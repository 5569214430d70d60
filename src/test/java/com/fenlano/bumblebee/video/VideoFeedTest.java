package com.fenlano.bumblebee.video;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.bumblebee.ui.MainActivity;
import com.fenlano.bumblebee.video.detail.ShortVideoFragment;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.detail.widgets.pagerview.PagerView;
import com.norvarel.framework.router.Router;
import com.norvarel.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 小视频 tab: the vertical feed of the recommend list, served by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() {
        StandInServer.reset();
    }

    /**
     * Idles the main looper until the condition holds (at most about 5 s).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Starts the main screen and puts the video tab's fragment (found by its route, as the tab bar
     * does) into the tab container; returns the feed fragment inside it.
     */
    static ShortVideoFragment openVideoTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment container = (Fragment) Router.build("qkan://app/fragment/video_container").getFragment(main);
        main.getSupportFragmentManager().beginTransaction()
                .add(com.fenlano.bumblebee.R.id.amain_fragment_container, container).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container instanceof VideoContainerFragment && container.isVisible());
        return (ShortVideoFragment) container.getChildFragmentManager().findFragmentById(R.id.munity_video_fragment);
    }

    static PagerView pager(ShortVideoFragment feed) {
        return feed.getView().findViewById(R.id.community_recycler_view);
    }

    @Test
    public void recommendPageListsServedVideosAndPagingLoadsPageTwo() throws Exception {
        ShortVideoFragment feed = openVideoTab();
        final PagerView pager = pager(feed);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);

        List<Map<String, String>> sent = StandInServer.received("/recommend/detailVertical");
        assertEquals("1", sent.get(0).get("page"));
        assertEquals(6, pager.getAdapter().getItemCount());
        waitFor(() -> pager.getChildCount() > 0);
        TextView author = pager.getChildAt(0).findViewById(R.id.tv_author_name);
        assertTrue(author.getText().toString().startsWith("@"));

        // Three items left after the page shown: the next page is asked for.
        pager.scrollToPosition(3);
        waitFor(() -> pager.getAdapter().getItemCount() == 12);
        sent = StandInServer.received("/recommend/detailVertical");
        assertEquals("2", sent.get(sent.size() - 1).get("page"));
    }
}
