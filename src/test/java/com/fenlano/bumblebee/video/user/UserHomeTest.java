/*
 * Robolectric tests that drive the user home screen end to end against the in-process server,
 * which is started once per class and reset before each test. Each test reaches the page through
 * the router as the app does and starts it through a tracked controller, so the @After step can
 * tear every screen down. waitFor polls the main looper until server answers have been applied,
 * and only after that do tests read what StandInServer.received recorded. Sign-in state is set by
 * saving a user through ChannelHelper, and setUp clears it so every test begins signed out.
 */
package com.fenlano.bumblebee.video.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.CommunityShortVideoDetailActivity;
import com.fenlano.bumblebee.video.detail.adapter.CommunityVideoAdapter;
import com.fenlano.bumblebee.video.detail.model.CommunityEventModel;
import com.fenlano.bumblebee.video.detail.widgets.pagerview.PagerView;
import com.fenlano.bumblebee.video.moment.CommunityMomentFragment;
import com.norvarel.framework.router.Router;
import com.fenlano.bumblebee.Accounts;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user home page, reached as the app goes to it (route "/video/user_home" with a member id):
 * the author's header with follow/unfollow, the 说说 tab with their moments, and the 作品 tab whose
 * videos open the detail screen paging through that user's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    /** Screens started by a test; closed after it. */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Resetting first means received() lists only this test's requests, which is why tests can
        // read get(0), get(1) and so on by position.
        StandInServer.reset();
        // The first follow tap in the header test depends on this: with no saved user it must open
        // the sign-in screen instead of sending a request.
        ChannelHelper.saveUser(null);
    }

    @After
    public void close() {
        // Each screen started through start() is paused, stopped and destroyed here, and the idle
        // afterwards runs any work those callbacks posted before the next test begins.
        for (ActivityController<?> controller : open) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs up to 100 rounds of idle, then check, then a 50 ms sleep. Idling before the check lets
     * posted results reach the views first. An exception thrown by the condition propagates at
     * once, and a condition still false after the last round fails the test.
     */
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

    /** Goes to the user home route from a screen, as the avatars do, and starts the page. */
    private UserHomeActivity openUserHome(String memberId) {
        // A bare AppCompatActivity acts as the caller. The router's start is only recorded by its
        // shadow and not launched, so the captured intent is built into a real screen below.
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("member_id", memberId);
        args.putString("arg_source", "5");
        Router.build("/video/user_home").with(args).go(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        // Starting through start() registers the controller so close() destroys this screen too.
        return start(UserHomeActivity.class, next);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist when the
        // caller gets it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        return controller.get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps a view past the fast-click guard. */
    private static void tap(View view) {
        // Robolectric's clock only moves when advanced, so without this step several taps in one
        // test would all land in the same instant the guard sees.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    private static String tabText(UserHomeActivity page, int i) {
        SmartTabLayout tabs = page.findViewById(R.id.tab_layout);
        // Each tab is a ViewGroup whose first child is its title TextView; that layout is assumed
        // by the casts.
        return ((TextView) ((ViewGroup) tabs.getTabAt(i)).getChildAt(0)).getText().toString();
    }

    @Test
    public void headerShowsTheAuthorAndFollowWorksBothWays() throws Exception {
        final UserHomeActivity page = openUserHome("6119076");
        waitFor(() -> "小蜜蜂官方".equals(text(page, R.id.tv_nickname)));
        assertEquals("6119076", StandInServer.received("/user/info").get(0).get("watch_member_id"));
        assertEquals("每天更新好听的来电铃声", text(page, R.id.tv_description));
        // 1200 fans in the data, plus the two members who follow 6119076
        assertTrue(text(page, R.id.tv_fans_nums).startsWith("1202"));
        // Before any follow the button shows the add-follow label.
        assertEquals(page.getString(R.string.munity_add_follow), text(page, R.id.tv_focus));

        // signed out, the follow button asks for sign-in and sends nothing
        tap(page.findViewById(R.id.ll_focus));
        // Only checks that some screen was started; with nothing sent to /user/follow, that start
        // is the sign-in prompt.
        assertNotNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, StandInServer.received("/user/follow").size());

        Accounts.signIn("13800000007");
        tap(page.findViewById(R.id.ll_focus));
        // An exact match on 1203 shows the count moved up by one from the server's 1202.
        waitFor(() -> text(page, R.id.tv_fans_nums).equals("1203"));
        Map<String, String> sent = StandInServer.received("/user/follow").get(0);
        assertEquals("6119076", sent.get("follow_id"));
        assertEquals("true", sent.get("action"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_focused).getVisibility());

        // the server keeps the follow: the page opened again shows it, and unfollow takes it back
        final UserHomeActivity again = openUserHome("6119076");
        // The second page reads its state fresh from the server, so it already counts the follow
        // made on the first page.
        waitFor(() -> text(again, R.id.tv_fans_nums).startsWith("1203"));
        assertEquals(page.getString(R.string.munity_followed), text(again, R.id.tv_focused));
        tap(again.findViewById(R.id.ll_focused));
        waitFor(() -> text(again, R.id.tv_fans_nums).equals("1202"));
        assertEquals("false", StandInServer.received("/user/follow").get(1).get("action"));

        // a follow the server refuses (a session it no longer knows) changes nothing and tells no
        // other screen
        UserModel stale = new UserModel();
        stale.setToken("tk-signed-out");
        stale.setMemberId("6129999");
        // The token is one the server does not accept, so the next follow request is refused.
        ChannelHelper.saveUser(stale);
        FollowEvents events = new FollowEvents();
        EventBus.getDefault().register(events);
        tap(again.findViewById(R.id.ll_focus));
        // The third request proves the tap reached the server; the next wait lets the page finish
        // handling the refusal before anything is checked.
        waitFor(() -> StandInServer.received("/user/follow").size() == 3);
        waitFor(() -> !text(again, R.id.tv_focus).isEmpty());
        // Unregistering before the asserts fixes the count at what was posted during the refused
        // follow.
        EventBus.getDefault().unregister(events);
        assertEquals("1202", text(again, R.id.tv_fans_nums));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_focus).getVisibility());
        assertEquals(0, events.posted);
    }

    /** Counts the follow events posted on the bus. */
    public static class FollowEvents {
        /**
         * Bumped once per CommunityEventModel delivered while this object is registered.
         */
        int posted;

        @Subscribe
        public void onEvent(CommunityEventModel event) {
            posted++;
        }
    }

    @Test
    public void momentsTabListsTheirMoments() throws Exception {
        final UserHomeActivity page = openUserHome("6119079");
        // tab counts from 900207: 2 moments, 3 works
        waitFor(() -> tabText(page, 0).startsWith("说说(2)"));
        assertTrue(tabText(page, 1).startsWith("作品(3)"));

        // the 说说 tab, shown first, lists the user's moments (900242), newest first
        ViewPager pager = page.findViewById(R.id.view_pager);
        final CommunityMomentFragment moments = (CommunityMomentFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0);
        final RecyclerView list = moments.getView().findViewById(R.id.rv_user_moments);
        // Two bound rows mean both moments arrived; row 0 is the newest one.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("6119079", StandInServer.received("/user/moment").get(0).get("watch_member_id"));
        assertEquals("#萌宠日常#今天给猫咪们拍了写真", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void worksVideoPagesThroughTheirVideos() throws Exception {
        final UserHomeActivity page = openUserHome("6119076");
        tap(((SmartTabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1));
        ViewPager tabPager = page.findViewById(R.id.view_pager);
        // The tab tap moves the pager at once, with no wait needed.
        assertEquals(1, tabPager.getCurrentItem());
        final CommunityUserVideosFragment works = (CommunityUserVideosFragment) ((FragmentPagerItemAdapter) tabPager.getAdapter()).getPage(1);
        // the user's videos (posts 1001, 1003, 1012), newest first
        waitFor(() -> works.getRows().size() == 3);
        // Newest first puts post 1012 ahead of 1001 and 1003.
        assertEquals(1012, works.getRows().get(0).getSquareModel().getPostId());
        assertEquals("6119076", StandInServer.received("/user/listv2").get(0).get("watch_member_id"));
        final RecyclerView grid = works.getView().findViewById(R.id.rv_user_videos);
        waitFor(() -> grid.getChildCount() == 3);

        // tapping the second video (1001) opens it, then pages on through 6119076's videos
        tap(grid.getChildAt(1));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityShortVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent is also only recorded, so it is started here and then closed with the
        // others after the test.
        CommunityShortVideoDetailActivity detail = start(CommunityShortVideoDetailActivity.class, next);
        final PagerView pager = detail.findViewById(R.id.community_recycler_view);
        // The detail screen fills itself from /user/listVideo for the same member, so a count of 3
        // means that list has loaded.
        waitFor(() -> pager.getAdapter().getItemCount() == 3);
        assertEquals("6119076", StandInServer.received("/user/listVideo").get(0).get("watch_member_id"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ids.add(((CommunityVideoAdapter) pager.getAdapter()).getData().get(i).getId());
        }
        // The tapped video, 1001, comes first, followed by the user's other videos, 1012 then
        // 1003.
        assertEquals("[1001, 1012, 1003]", ids.toString());
        // An empty list here shows that paging uses only that user's videos, with no
        // recommendation feed mixed in.
        assertTrue(StandInServer.received("/recommend/detailVertical").isEmpty());
    }
}
