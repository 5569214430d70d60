package com.fenlano.bumblebee.ring;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.adapter.CommunityDetailAdapter;
import com.fenlano.bumblebee.ring.adapter.RingCategoryAdapter;
import com.fenlano.bumblebee.ring.ui.RingCategoryFragment;
import com.fenlano.bumblebee.ring.ui.RingContainerFragment;
import com.fenlano.bumblebee.ring.ui.RingHotFragment;
import com.fenlano.bumblebee.ring.ui.RingListActivity;
import com.fenlano.bumblebee.ui.MainActivity;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.norvarel.server.StandInServer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ring tab from the app's start: MainActivity's first tab holds RingContainerFragment, whose
 * newest/hot feeds, category grid and category list load from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RingTabTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void reset() {
        StandInServer.reset();
    }

    /**
     * Idles the main looper until the condition holds (answers come from a worker thread), ~5 s.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    private static RingContainerFragment container(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RingContainerFragment) {
                return (RingContainerFragment) f;
            }
        }
        throw new AssertionError("no ring container in MainActivity");
    }

    private static Fragment page(RingContainerFragment container, int position) {
        ViewPager pager = container.rootView.findViewById(R.id.ring_view_pager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
    }

    private static SmartTabLayout tabs(RingContainerFragment container) {
        return container.rootView.findViewById(R.id.multiply_smartTabLayout);
    }

    private static TextView tabText(RingContainerFragment container, int position) {
        return (TextView) ((ViewGroup) tabs(container).getTabAt(position)).getChildAt(0);
    }

    private static List<CommunityDetailModel> feed(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.community_recycler_view);
        return ((CommunityDetailAdapter) list.getAdapter()).getData();
    }

    private static List<String> postIds(List<CommunityDetailModel> models) {
        List<String> ids = new ArrayList<>();
        for (CommunityDetailModel m : models) {
            if (m.getContentType() == 0) {
                ids.add(m.getId());
            }
        }
        return ids;
    }

    private static int ads(List<CommunityDetailModel> models) {
        int n = 0;
        for (CommunityDetailModel m : models) {
            n += m.getContentType() == 1 ? 1 : 0;
        }
        return n;
    }

    /**
     * Job 1: four top tabs, the first styled as selected; tapping 热门 moves the pager, restyles
     * the tabs, reports topbar_click and starts the hot page's first load.
     */
    @Test
    public void containerShowsFourTabsAndTapStartsThatPage() throws Exception {
        MainActivity main = startMain();
        final RingContainerFragment container = container(main);
        assertEquals(4, tabs(container).getChildCount() == 1
                ? ((ViewGroup) tabs(container).getChildAt(0)).getChildCount() : -1);
        assertEquals(Arrays.asList("探索", "最新", "热门", "分类"), Arrays.asList(
                tabText(container, 0).getText().toString(), tabText(container, 1).getText().toString(),
                tabText(container, 2).getText().toString(), tabText(container, 3).getText().toString()));
        assertEquals(Color.parseColor("#F9CE16"), tabText(container, 0).getCurrentTextColor());
        assertEquals(18f, tabText(container, 0).getTextSize()
                / main.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        tabs(container).getTabAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = container.rootView.findViewById(R.id.ring_view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.parseColor("#F9CE16"), tabText(container, 2).getCurrentTextColor());
        assertEquals(Color.WHITE, tabText(container, 0).getCurrentTextColor());
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            reported |= item.msg.startsWith("ring_recommend topbar_click") && item.msg.contains("ring_hotcontent");
        }
        assertTrue(reported);

        final Fragment hot = page(container, 2);
        assertTrue(hot instanceof RingHotFragment);
        waitFor(() -> !postIds(feed(hot)).isEmpty());
        Map<String, String> sent = StandInServer.received("/ring/list").get(0);
        assertEquals("hot", sent.get("type"));
        assertEquals("1", sent.get("page"));
        assertEquals("1", sent.get("is_cpc"));
    }

    /**
     * Job 2: the hot feed lists the served ring posts, most liked first, with a feed ad filled by
     * the ad stand-in; scrolling to the end loads page 2 and appends it; pull to refresh loads page
     * 1 again in place of the list.
     */
    @Test
    public void hotFeedPagesAndRefreshes() throws Exception {
        MainActivity main = startMain();
        final RingContainerFragment container = container(main);
        tabs(container).getTabAt(2).performClick();
        final Fragment hot = page(container, 2);
        waitFor(() -> postIds(feed(hot)).size() == 6);
        // data: the 9 ring posts by like_cnt, 6 a page
        assertEquals(Arrays.asList("1005", "1008", "1002", "1006", "1001", "1009"), postIds(feed(hot)));
        assertEquals(1, ads(feed(hot)));
        final CommunityDetailModel ad = feed(hot).get(2);
        assertEquals(1, ad.getContentType());
        waitFor(() -> ad.getAdObject() != null);

        final RecyclerView list = hot.getView().findViewById(R.id.community_recycler_view);
        waitFor(() -> {
            list.scrollBy(0, 100000);
            return postIds(feed(hot)).size() == 9;
        });
        assertEquals(Arrays.asList("1005", "1008", "1002", "1006", "1001", "1009", "1003", "1007", "1004"),
                postIds(feed(hot)));
        assertEquals(2, ads(feed(hot)));
        assertEquals("2", StandInServer.received("/ring/list").get(1).get("page"));

        final com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = hot.getView()
                .findViewById(R.id.community_refresh_layout);
        // a load-more still running (the empty page 3) must end before a refresh can start
        waitFor(() -> refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        final int before = StandInServer.received("/ring/list").size();
        assertTrue(refresh.autoRefresh());
        waitFor(() -> StandInServer.received("/ring/list").size() > before && postIds(feed(hot)).size() == 6);
        assertEquals("1", StandInServer.received("/ring/list").get(before).get("page"));
    }

    /**
     * Job 2, ad-free branch: the feed-ad cells are dropped before they reach the list.
     */
    @Test
    public void adPureModeDropsFeedAds() throws Exception {
        MainActivity main = startMain();
        PreferenceHelper.getInstance().putBoolean("key_is_ad_pure", true);
        final RingContainerFragment container = container(main);
        tabs(container).getTabAt(1).performClick();
        final Fragment newest = page(container, 1);
        waitFor(() -> postIds(feed(newest)).size() == 6);
        assertEquals(Arrays.asList("1007", "1004", "1008", "1002", "1005", "1001"), postIds(feed(newest)));
        assertEquals(0, ads(feed(newest)));
        assertEquals(6, feed(newest).size());
        assertEquals("new", StandInServer.received("/ring/list").get(0).get("type"));
    }

    /**
     * Job 3: the 分类 tab shows the served categories in a 3-column grid; tapping one starts
     * RingListActivity with its id and name.
     */
    @Test
    public void categoryTapOpensThatCategoryList() throws Exception {
        MainActivity main = startMain();
        final RingContainerFragment container = container(main);
        tabs(container).getTabAt(3).performClick();
        final Fragment category = page(container, 3);
        assertTrue(category instanceof RingCategoryFragment);
        final RecyclerView grid = category.getView().findViewById(R.id.community_recycler_view);
        waitFor(() -> ((RingCategoryAdapter) grid.getAdapter()).getData().size() == 3);
        assertEquals(1, StandInServer.received("/ring/category").size());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // row 0 is the spacer header; the second category is adapter row 2
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(2);
        assertNotNull(cell);
        assertEquals("搞笑趣味", ((TextView) cell.itemView.findViewById(R.id.tv_name)).getText().toString());
        cell.itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RingListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("categoryId"));
        assertEquals("搞笑趣味", next.getStringExtra("categoryName"));

        // a tap on a row whose category is gone (the data replaced before the next layout) opens nothing
        ((RingCategoryAdapter) grid.getAdapter()).setNewData(null);
        cell.itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Job 4: RingListActivity shows the category name and lists only that category's ring posts;
     * back closes it.
     */
    @Test
    public void ringListActivityShowsOnlyItsCategory() throws Exception {
        Intent intent = new Intent().putExtra("categoryId", "2").putExtra("categoryName", "搞笑趣味");
        intent.setClassName("com.fenlano.bumblebee", RingListActivity.class.getName());
        final RingListActivity activity = Robolectric.buildActivity(RingListActivity.class, intent).setup().visible().get();
        assertEquals("搞笑趣味", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        assertTrue(fragment instanceof RingHotFragment);
        waitFor(() -> postIds(feed(fragment)).size() == 3);
        assertEquals(new java.util.HashSet<>(Arrays.asList("1005", "1006", "1007")),
                new java.util.HashSet<>(postIds(feed(fragment))));
        assertEquals("2", StandInServer.received("/ring/list").get(0).get("category_id"));

        activity.findViewById(R.id.imv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Job 1, reselect branch: tapping the tab already shown skips nothing, so the next swipe still
     * starts the new page's first load.
     */
    @Test
    public void reselectingATabKeepsTheNextSwipeLoading() throws Exception {
        MainActivity main = startMain();
        final RingContainerFragment container = container(main);
        tabs(container).getTabAt(0).performClick();
        ViewPager pager = container.rootView.findViewById(R.id.ring_view_pager);
        pager.setCurrentItem(1);
        final Fragment newest = page(container, 1);
        waitFor(() -> postIds(feed(newest)).size() == 6);
        assertEquals("new", StandInServer.received("/ring/list").get(0).get("type"));
    }

    /**
     * Job 2: a tap on a post asks the router for the short-video detail with the post and the
     * feed's page name (the detail screen belongs to the video area).
     */
    @Test
    public void postTapRoutesToShortVideoDetail() throws Exception {
        MainActivity main = startMain();
        final RingContainerFragment container = container(main);
        tabs(container).getTabAt(2).performClick();
        final Fragment hot = page(container, 2);
        waitFor(() -> postIds(feed(hot)).size() == 6);
        RecyclerView list = hot.getView().findViewById(R.id.community_recycler_view);
        ShadowLog.clear();
        // row 0 is the spacer header, row 1 the most liked post
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            assertEquals("1005", ((CommunityDetailModel) next.getSerializableExtra("model")).getId());
            assertEquals("ring", next.getStringExtra("arg_source"));
            assertEquals("ring_hotcontent", next.getStringExtra("arg_reference"));
        } else {
            boolean routed = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Router")) {
                routed |= item.msg.contains("qkan://app/community_short_video_detail");
            }
            assertTrue(routed);
        }
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            reported |= item.msg.startsWith("ring_hotcontent feed_click") && item.msg.contains("5005");
        }
        assertTrue(reported);

        // a tap on a row whose post is gone (the data replaced before the next layout) opens nothing
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        ((CommunityDetailAdapter) list.getAdapter()).setNewData(null);
        row.itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Job 2, error branch: a list the server refuses (a category it doesn't have) shows the error
     * view in place of the list.
     */
    @Test
    public void refusedListShowsErrorView() throws Exception {
        Intent intent = new Intent().putExtra("categoryId", "99").putExtra("categoryName", "没有");
        intent.setClassName("com.fenlano.bumblebee", RingListActivity.class.getName());
        final RingListActivity activity = Robolectric.buildActivity(RingListActivity.class, intent).setup().visible().get();
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        waitFor(() -> fragment.getView().findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.community_refresh_layout).getVisibility());
        assertTrue(feed(fragment).isEmpty());
    }
}
