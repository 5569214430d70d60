package com.fenlano.bumblebee.video.user;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.moment.CommunityMomentFragment;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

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
 * The tabbed user page: the profile header, the "说说" (moments) and "作品" (works) tabs with their
 * counts, each tab listing that user's served content.
 */
@RunWith(RobolectricTestRunner.class)
public class TabbedUserPageTest {

    /** A plain app screen to host the page. */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutView() {
            return R.layout.video_activity_user_home;
        }
    }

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

    private static String tabText(SmartTabLayout tabs, int i) {
        return ((TextView) ((ViewGroup) tabs.getTabAt(i)).getChildAt(0)).getText().toString();
    }

    @Test
    public void pageShowsHeaderTabCountsAndEachTabsContent() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        VideoUserFragment page = new VideoUserFragment();
        Bundle args = new Bundle();
        args.putString("member_id", "6119079");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_user_home, page).commitNow();
        final SmartTabLayout tabs = page.getView().findViewById(R.id.tab_layout);
        final ViewPager pager = page.getView().findViewById(R.id.view_pager);

        // header from 900207, tab counts from it: 2 moments, 3 works
        waitFor(() -> tabText(tabs, 0).startsWith("说说(2)"));
        assertEquals("猫咪日记", ((TextView) page.getView().findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(tabText(tabs, 1).startsWith("作品(3)"));

        // tapping "作品" shows the user's videos
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tabs.getTabAt(1).performClick();
        final CommunityUserVideosFragment works = (CommunityUserVideosFragment)
                ((com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter) pager.getAdapter()).getPage(1);
        waitFor(() -> works.getRows().size() == 3);
        assertEquals(1, pager.getCurrentItem());

        // tapping "说说" shows the user's moments (900242) with their comments
        tabs.getTabAt(0).performClick();
        final CommunityMomentFragment moments = (CommunityMomentFragment)
                ((com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter) pager.getAdapter()).getPage(0);
        waitFor(() -> moments.getRows().size() == 2);
        Map<String, String> sent = StandInServer.received("/user/moment").get(0);
        assertEquals("6119079", sent.get("watch_member_id"));
        assertEquals(2001, moments.getRows().get(0).getSquareModel().getPostId());
        assertEquals(1, moments.getRows().get(0).getItemType());
    }
}
