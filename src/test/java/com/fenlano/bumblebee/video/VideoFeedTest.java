/*
 * Drives the app's vertical short-video feed end to end under Robolectric against the
 * StandInServer: paging the recommend list, playback and pausing, likes, comments, author and
 * topic links, feed ads, guides, medals and setting a video as ringtone. Tests open the main
 * screen through openVideoTab or openFeedLoaded and find pages with pager and page. They advance
 * time by idling the main looper's clock, either in waitFor's polling loop or with idleFor for
 * exact video seconds. Every started screen goes into OPEN so close tears it down after the test,
 * and reset signs the viewer out before each test. Requests the app made are read back from
 * StandInServer.received by path.
 */
package com.fenlano.bumblebee.video;

import android.app.Dialog;
import android.app.Application;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlano.bumblebee.common.medal.MedalBubbleView;
import com.fenlano.bumblebee.ui.MainActivity;
import com.fenlano.bumblebee.video.comment.CommunityCommentFragment;
import com.fenlano.bumblebee.video.detail.ShortVideoFragment;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.detail.widgets.CustomRecyclerView;
import com.fenlano.bumblebee.video.detail.widgets.pagerview.PagerView;
import com.fenlano.bumblebee.video.user.UserHomeActivity;
import com.fenlano.bumblebee.video.detail.adapter.CommunityVideoAdapter;
import com.fenlano.bumblebee.Accounts;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.open.qbase.account.LoginStatusEvent;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.server.StandInServer;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.widgets.RingSetPopup;
import com.fenlano.bumblebee.ring.widgets.RingSetRingGuideCoverView;
import com.fenlano.bumblebee.video.detail.widgets.DoubleClickGuideView;
import com.fenlano.bumblebee.video.timer.view.TimerView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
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

    /**
     * Started once for the whole class, before any test opens a screen that sends requests.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Screens started by a test; closed after it, so their players and subscriptions stop.
     */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * Each controller is taken through pause, stop and destroy in the order added, and the list is
     * then emptied so the next test starts with none. The final idle runs whatever the teardown
     * posted to the main thread.
     */
    @After
    public void close() {
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saving the empty user signs the viewer out before every test, so only tests that call
     * Accounts.signIn run signed in.
     */
    @Before
    public void reset() {
        StandInServer.reset();
        ChannelHelper.saveUser(UserModel.EMPTY);
    }

    /**
     * Idles the main looper until the condition holds (at most about 5 s).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds. Each idles the main looper so posted work and delivered responses run,
        // checks the condition, then sleeps 50 ms of real time so background threads can progress.
        // 100 × 50 ms gives the roughly 5 s limit, after which the test fails.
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
     * Starts the main screen on the video tab (its "key_main_tab" extra, as the app's links do, so
     * the ring tab and its 探索 feed are hidden before they load); returns the feed fragment inside
     * the video tab's fragment.
     */
    static ShortVideoFragment openVideoTab() throws Exception {
        // Without this extra the main screen opens on the ring tab, which hiddenTabPausesThePlayer
        // relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_main_tab", "video");
        // setup takes the activity through create, start, resume and visible, so its fragments are
        // attached before the lookups below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Registered so close tears this screen down after the test.
        OPEN.add(controller);
        MainActivity main = controller.get();
        Fragment container = main.getSupportFragmentManager().findFragmentById(com.fenlano.bumblebee.R.id.amain_fragment_container);
        assertTrue(container instanceof VideoContainerFragment && container.isVisible());
        // The feed sits in the container fragment's child fragment manager, not in the activity's.
        return (ShortVideoFragment) container.getChildFragmentManager().findFragmentById(R.id.munity_video_fragment);
    }

    public static PagerView pager(ShortVideoFragment feed) {
        // Looked up in the feed fragment's view, so it works only once the fragment has created
        // its view.
        return feed.getView().findViewById(R.id.community_recycler_view);
    }

    @Test
    public void recommendPageListsServedVideosAndPagingLoadsPageTwo() throws Exception {
        ShortVideoFragment feed = openVideoTab();
        final PagerView pager = pager(feed);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);

        List<Map<String, String>> sent = StandInServer.received("/recommend/detailVertical");
        assertEquals("1", sent.get(0).get("page"));
        // Six posts and one feed ad cell a page.
        assertEquals(7, pager.getAdapter().getItemCount());
        // Rows are laid out after the adapter fills, so the first page's view is awaited
        // separately.
        waitFor(() -> pager.getChildCount() > 0);
        TextView author = pager.getChildAt(0).findViewById(R.id.tv_author_name);
        // The author name is shown with an @ prefix.
        assertTrue(author.getText().toString().startsWith("@"));

        // Three items left after the page shown: the next page is asked for.
        pager.scrollToPosition(4);
        // 14 is two pages of seven; the last request's page parameter then confirms that page 2
        // was the one added.
        waitFor(() -> pager.getAdapter().getItemCount() == 14);
        sent = StandInServer.received("/recommend/detailVertical");
        assertEquals("2", sent.get(sent.size() - 1).get("page"));
    }

    /**
     * The view of the page at the position.
     */
    public static View page(PagerView pager, int position) {
        // Throws a NullPointerException if no view holder exists at the position, such as a page
        // not yet laid out; callers scroll and wait first.
        return pager.findViewHolderForAdapterPosition(position).itemView;
    }

    public static ShortVideoFragment openFeedLoaded() throws Exception {
        ShortVideoFragment feed = openVideoTab();
        final PagerView pager = pager(feed);
        // Returns only once the adapter has items and the first page's view exists, so page(pager,
        // 0) can be used right away.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0 && pager.getChildCount() > 0);
        return feed;
    }

    /**
     * Counts pastClickGuard calls. It is static, so it keeps growing across all tests of the class
     * run in the same JVM.
     */
    private static int guardedClicks;

    /**
     * The action buttons drop a click that follows another within half a second; every test's
     * clock starts at the same time, so a click of an earlier test may look recent. Each call
     * moves the clock to a time no earlier test clicked at.
     */
    public static void pastClickGuard() {
        // Each call advances further than the one before: the first idles 70 s, the second 80 s
        // and the third 90 s.
        guardedClicks++;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60 + 10 * guardedClicks));
    }

    static void tap(View view) {
        // Down and up both carry time 0 and point (10, 10) inside the view, so two taps in a row
        // have no time between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void pagePlaysAndTapPausesAndResumes() throws Exception {
        ShortVideoFragment feed = openFeedLoaded();
        final View first = page(pager(feed), 0);
        final ViewGroup videoContainer = first.findViewById(R.id.rl_video_container);
        // The page puts its player as the first child of the video container.
        assertTrue(videoContainer.getChildAt(0) instanceof QkVideoView);

        // Prepared after a moment, then the clock runs: 3 s of a 15 s video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        final ProgressBar progress = first.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // 20 is 3 s of the 15 s video in percent: 3 / 15 × 100.
        assertEquals(20, progress.getProgress());
        // The cover image is hidden once the video plays.
        assertEquals(View.GONE, first.findViewById(R.id.imv_bg).getVisibility());

        // A single tap on the video pauses it and shows the pause icon.
        final View pauseIcon = first.findViewById(R.id.imv_pause);
        tap(first.findViewById(R.id.fl_control_panel_container));
        waitFor(() -> pauseIcon.getVisibility() == View.VISIBLE);
        // Two more seconds pass while paused, and the progress must stay at 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, progress.getProgress());

        // A tap on the pause icon plays on.
        pauseIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, pauseIcon.getVisibility());
        // About one more second of play brings the video to 4 s: 4 / 15 × 100 = 26.67, shown as
        // 26.
        assertEquals(26, progress.getProgress());
    }

    /**
     * The player on the feed's first page, or null before one is put there.
     */
    static QkVideoView player(ShortVideoFragment feed) {
        RecyclerView.ViewHolder first = pager(feed).findViewHolderForAdapterPosition(0);
        // Null while position 0 has no view holder; otherwise the video container's first child is
        // cast to QkVideoView.
        return first == null ? null : (QkVideoView) ((ViewGroup) first.itemView.findViewById(R.id.rl_video_container)).getChildAt(0);
    }

    @Test
    public void hiddenTabPausesThePlayer() throws Exception {
        Accounts.signIn("13800000007");
        // Built without the key_main_tab extra, so the ring tab and its feed load first.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OPEN.add(controller);
        MainActivity main = controller.get();
        // The ring tab shows first, its 探索 page playing; tapping 小视频 stops it where it is.
        ViewPager ringPager = main.findViewById(R.id.ring_view_pager);
        // Page 0 of the ring tab's pager is the 探索 feed, itself a ShortVideoFragment.
        final ShortVideoFragment explore = (ShortVideoFragment) ((FragmentPagerItemAdapter) ringPager.getAdapter()).getPage(0);
        waitFor(() -> player(explore) != null);
        QkVideoView explorePlayer = player(explore);
        ViewGroup bar = main.findViewById(com.fenlano.bumblebee.R.id.amain_view_bottom);
        // Child 1 of the bottom bar is the 小视频 tab and child 0 is the 铃声 tab.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 探索 player's position at the switch; it must have moved on after the return to 铃声.
        long at = explorePlayer.getCurrentPosition();
        Fragment videoTab = main.getSupportFragmentManager().findFragmentById(com.fenlano.bumblebee.R.id.amain_fragment_container);
        final ShortVideoFragment feed = (ShortVideoFragment) videoTab.getChildFragmentManager().findFragmentById(R.id.munity_video_fragment);
        waitFor(() -> player(feed) != null);

        // Back to 铃声 before the feed's video plays: it stays unplayed, 探索 plays on from where it was.
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds on the ring tab leave the feed's player at position 0.
        assertEquals(0, player(feed).getCurrentPosition());
        assertTrue(player(explore) == explorePlayer && explorePlayer.getCurrentPosition() > at);

        // 小视频 again: only the shown video plays, loops and is reported.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        at = explorePlayer.getCurrentPosition();
        // 16 s is more than the 15 s video, so the shown video ends, loops and is reported. The 探索
        // player must not move at all during that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(at, explorePlayer.getCurrentPosition());
        waitFor(() -> !StandInServer.received("/posts/duration").isEmpty());
        for (Map<String, String> report : StandInServer.received("/posts/duration")) {
            // Every duration report names the first page's post, so none came from the hidden 探索
            // feed.
            assertEquals(firstPostId(pager(feed)), report.get("post_id"));
        }

        // While the shown video is paused, the timer stays held.
        final View first = page(pager(feed), 0);
        tap(first.findViewById(R.id.fl_control_panel_container));
        waitFor(() -> first.findViewById(R.id.imv_pause).getVisibility() == View.VISIBLE);
        ViewGroup content = main.findViewById(android.R.id.content);
        // Keeps the last TimerView among the content's direct children. If there is none it stays
        // null and the read below fails.
        TimerView timer = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            timer = content.getChildAt(i) instanceof TimerView ? (TimerView) content.getChildAt(i) : timer;
        }
        long counted = timer.getCurrentProgressTime();
        // 20 s of clock while paused must leave the timer's counted time unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(counted, timer.getCurrentProgressTime());
    }

    @Test
    public void pageChangeSendsPlayTimeAndPostView() throws Exception {
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // 4.3 s of play on the first page before the page is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        String firstId = StandInServer.received("/recommend/detailVertical").isEmpty() ? null
                : firstPostId(pager);

        pager.scrollToPosition(1);
        waitFor(() -> !StandInServer.received("/posts/duration").isEmpty());
        Map<String, String> report = StandInServer.received("/posts/duration").get(0);
        assertEquals(firstId, report.get("post_id"));
        // Whole seconds: 4.3 s of play is reported as 4, against the video's 15 s length.
        assertEquals("4", report.get("play_time"));
        assertEquals("15", report.get("duration"));
        assertEquals("3", report.get("genre"));
        // Each page entered reports a view of its post.
        waitFor(() -> StandInServer.received("/posts/view").size() >= 2);
        assertEquals(firstId, StandInServer.received("/posts/view").get(0).get("post_id"));
    }

    /**
     * The post id of the first page, as the app parsed it.
     */
    static String firstPostId(PagerView pager) {
        // Assumes the pager's adapter is a CommunityVideoAdapter; index 0 is the first item of its
        // data.
        CommunityVideoAdapter adapter = (CommunityVideoAdapter) pager.getAdapter();
        return adapter.getData().get(0).getId();
    }

    @Test
    public void likeTogglesCountAndIcon() throws Exception {
        Accounts.signIn("13800000007");
        ShortVideoFragment feed = openFeedLoaded();
        TextView like = page(pager(feed), 0).findViewById(R.id.tv_like);
        // Moves the clock so the first click is not dropped as too close to a click of an earlier
        // test.
        pastClickGuard();
        // Post 1010 is a video post: its label is its served reward count.
        assertEquals("866", like.getText().toString());
        int before = 866;
        // The tint list is set while the post is unliked and cleared once it is liked, so it shows
        // the like state.
        assertTrue(like.getCompoundDrawableTintList() != null);

        like.performClick();
        assertEquals(String.valueOf(before + 1), like.getText().toString());
        assertEquals(null, like.getCompoundDrawableTintList());

        // One second apart, beyond the half-second guard, so the second click counts and undoes
        // the like: 867 back to 866.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        like.performClick();
        assertEquals(String.valueOf(before), like.getText().toString());
        assertTrue(like.getCompoundDrawableTintList() != null);
    }

    @Test
    public void emptyPageKeepsTheList() throws Exception {
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // Scrolling to 4 loads page 2 first, which brings the list to 14.
        pager.scrollToPosition(4);
        waitFor(() -> pager.getAdapter().getItemCount() == 14);
        // One item left: page 3 is asked for, and it is empty.
        pager.scrollToPosition(13);
        // A third request, for page 3, shows that the scroll to the last item asked for more.
        waitFor(() -> StandInServer.received("/recommend/detailVertical").size() == 3);
        // A clock idle, a real 300 ms wait and a final idle give the empty answer time to arrive
        // and be handled before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", StandInServer.received("/recommend/detailVertical").get(2).get("page"));
        // The empty page adds nothing: the list stays at 14 and the status view stays hidden.
        assertEquals(14, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, feed.getView().findViewById(R.id.community_detail_status).getVisibility());
    }

    @Test
    public void playTimeCrossingTheMarkShowsTheMedalBubble() throws Exception {
        Accounts.signIn("13800000007");
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // Two whole 15 s videos reach the server's 30 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // Leaving the first page reports its full play time.
        pager.scrollToPosition(1);
        waitFor(() -> !StandInServer.received("/posts/duration").isEmpty());
        // The second page must be the adapter's current model before its play time counts.
        waitFor(() -> pager.getChildCount() > 0 && ((CommunityVideoAdapter) pager.getAdapter()).getCurrentModel() != null);
        // The second one's end is reported; the bubble shows for 5 s once the answer is in.
        final ViewGroup content = feed.getActivity().findViewById(android.R.id.content);
        // Up to 150 steps of 200 ms of clock, 30 s in all, each with 20 ms of real sleep so the
        // server's answer can arrive. The loop stops as soon as the bubble appears.
        for (int i = 0; i < 150 && bubble(content) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(bubble(content).getText().toString().contains("观影新人"));
    }

    /**
     * The medal bubble's text view on the screen, or null.
     */
    static TextView bubble(ViewGroup content) {
        // Only direct children of the content view are checked, and the first MedalBubbleView
        // found is used.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MedalBubbleView) {
                return findText((ViewGroup) content.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Depth-first: returns the first TextView met, searching a child group before the siblings
     * after it, or null if the group holds none.
     */
    static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
            // On a hit the nested search runs a second time to return its result, and both runs
            // find the same view.
            if (child instanceof ViewGroup && findText((ViewGroup) child) != null) {
                return findText((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void detailConfigDecoratesRingPostsAndReloadsOnLogin() throws Exception {
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // The detail config is requested once when the feed loads.
        waitFor(() -> StandInServer.received("/posts/auxdetail").size() == 1);
        // The second page is a ring post: the config's ring text decorates it.
        pager.scrollToPosition(1);
        // The decoration group becomes visible only after the config is in and the page is bound.
        waitFor(() -> pager.findViewHolderForAdapterPosition(1) != null
                && page(pager, 1).findViewById(R.id.group_ring_decorate).getVisibility() == View.VISIBLE);
        TextView toast = page(pager, 1).findViewById(R.id.tv_ring_toast);
        assertEquals("设为来电视频，来电更有趣", toast.getText().toString());

        // Signing in or out asks for the config again (so do the feeds earlier tests left open).
        EventBus.getDefault().post(new LoginStatusEvent(1));
        // Checks for at least two requests rather than exactly two, because other feeds still open
        // may ask as well.
        waitFor(() -> StandInServer.received("/posts/auxdetail").size() >= 2);
    }

    @Test
    public void doubleTapOnTheVideoLikesIt() throws Exception {
        Accounts.signIn("13800000007");
        ShortVideoFragment feed = openFeedLoaded();
        View first = page(pager(feed), 0);
        TextView like = first.findViewById(R.id.tv_like);
        // An empty like label counts as 0.
        int before = like.getText().length() == 0 ? 0 : Integer.parseInt(like.getText().toString());
        View panel = first.findViewById(R.id.fl_control_panel_container);
        // Two taps with no time between them on the control panel form the double tap, which must
        // add one like.
        tap(panel);
        tap(panel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(before + 1), like.getText().toString());
    }

    @Test
    public void commentButtonOpensTheSheetOnThePost() throws Exception {
        Accounts.signIn("13800000007");
        final ShortVideoFragment feed = openFeedLoaded();
        String postId = firstPostId(pager(feed));
        // Keeps the comment click from being dropped by the click guard.
        pastClickGuard();
        page(pager(feed), 0).findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is added to the activity's fragment manager under the tag comment.
        final Fragment sheet = feed.getActivity().getSupportFragmentManager().findFragmentByTag("comment");
        assertTrue(sheet instanceof CommunityCommentFragment && sheet.isAdded());
        waitFor(() -> !StandInServer.received("/comment/listv2").isEmpty());
        // The comment list request must name the post shown on the first page.
        assertEquals(postId, StandInServer.received("/comment/listv2").get(0).get("post_id"));
        // The sheet lists the post's served comment (post 1010 has one, by 晚风铃).
        final RecyclerView list = ((CustomRecyclerView) sheet.getView().findViewById(R.id.community_recycler_view)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Creates and binds row 0 directly through the adapter, so the check reads a bound row
        // without waiting for the list to lay one out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("中间那只最可爱", ((TextView) row.itemView.findViewById(R.id.tv_content_munity_comment)).getText().toString());
        assertEquals("晚风铃", ((TextView) row.itemView.findViewById(R.id.tv_name_munity_comment)).getText().toString());
    }

    @Test
    public void authorAvatarOpensTheirHomePage() throws Exception {
        Accounts.signIn("13800000007");
        ShortVideoFragment feed = openFeedLoaded();
        pastClickGuard();
        // Post 1010 is by 猫咪日记 (6119079).
        page(pager(feed), 0).findViewById(R.id.imv_head_community_new).performClick();
        // The click only records the start, and the intent is read back from the shadow activity.
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6119079", next.getStringExtra("member_id"));

        // The recorded intent is started as its own screen and added to OPEN so close tears it
        // down.
        ActivityController<UserHomeActivity> home = Robolectric.buildActivity(UserHomeActivity.class, next).setup();
        OPEN.add(home);
        // The author's header (900207).
        final TextView nickname = home.get().findViewById(R.id.tv_nickname);
        waitFor(() -> "猫咪日记".equals(nickname.getText().toString()));
        // The profile request must carry the member id from the intent as watch_member_id.
        assertEquals("6119079", StandInServer.received("/user/info").get(0).get("watch_member_id"));
    }

    @Test
    public void feedAdCellGetsItsAd() throws Exception {
        final ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // The served page's third cell is an ad slot: the ad is asked for a second later and
        // bound into the slot.
        final CommunityDetailModel ad = ((CommunityVideoAdapter) pager.getAdapter()).getData().get(2);
        assertEquals(1, ad.getContentType());
        // The ad object is set on the model itself, so it can be awaited before the cell is
        // scrolled to and bound.
        waitFor(() -> ad.getAdObject() != null);
        pager.scrollToPosition(2);
        waitFor(() -> pager.findViewHolderForAdapterPosition(2) != null);
        ViewGroup banner = page(pager, 2).findViewById(R.id.rl_community_adbanner);
        // The slot's banner shows the ad as its first child, a TextView.
        assertEquals("广告 ad_feed_video", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void topicTagOpensTheTopicPageInTheWebScreen() throws Exception {
        Accounts.signIn("13800000007");
        ShortVideoFragment feed = openFeedLoaded();
        pastClickGuard();
        ViewGroup first = (ViewGroup) page(pager(feed), 0);
        View tag = first.findViewById(R.id.ll_tag_community);
        // The tag must be shown and have a real size, since the tap below aims at its centre.
        assertTrue(tag.isShown() && tag.getWidth() > 0 && tag.getHeight() > 0);
        // A tap on the page where the tag shows reaches it.
        Rect at = new Rect();
        tag.getDrawingRect(at);
        // The tag's rectangle is converted into the page's coordinates. The down and up events
        // sent to the page then land on the tag's centre and pass through the page's own touch
        // handling.
        first.offsetDescendantRectToMyCoords(tag, at);
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(QWebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra(Const.WEBVIEW_URL);
        // The port and the topic number are matched as any digits, while the rest of the address
        // must match exactly; the URL doubles as the failure message.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/media/topic_\\d+\\.html\\?from=3&nickname=用户0007"));
    }

    @Test
    public void fifthPlayShowsTheDoubleTapGuideOnce() throws Exception {
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // The third cell (2) is an ad: the fifth video played is at 5.
        for (final int position : new int[] {1, 3, 4, 5}) {
            pager.scrollToPosition(position);
            // Each page waits until its player is placed in its video container, then 300 ms of
            // clock pass before the next scroll.
            waitFor(() -> pager.findViewHolderForAdapterPosition(position) != null
                    && ((ViewGroup) page(pager, position).findViewById(R.id.rl_video_container)).getChildCount() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        ViewGroup panel = page(pager, 5).findViewById(R.id.fl_control_panel_container);
        // The guide is expected as the panel's last child, the view added most recently.
        View guide = panel.getChildAt(panel.getChildCount() - 1);
        assertTrue(guide instanceof DoubleClickGuideView);
        // The shown-once flag is already stored in preferences once the guide has been added.
        assertTrue(PreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(), "key_community_short_video_double_guid"));
        // Frames follow the clock, one a step (by default Robolectric runs an animation to its
        // end at once): the guide fades in 3 s after it is added and stays for 7 s.
        ShadowChoreographer.setPaused(true);
        // 160 steps of 25 ms make 4 s of clock with one frame a step. That is past the 3 s delay,
        // so the fade-in has reached alpha 1 while the 7 s stay still holds.
        for (int i = 0; i < 160; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(guide.isShown());
        assertEquals(1f, guide.getAlpha(), 0f);
    }

    @Test
    public void ringButtonOffersTheRingPopupWithTheConfigText() throws Exception {
        Accounts.signIn("13800000007");
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // The config must be in before the click, since the popup's tips text comes from it.
        waitFor(() -> !StandInServer.received("/posts/auxdetail").isEmpty());
        pager.scrollToPosition(1);
        waitFor(() -> pager.findViewHolderForAdapterPosition(1) != null);
        // Runs the binding work posted after the scroll before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        pastClickGuard();
        page(pager, 1).findViewById(R.id.tv_ring).performClick();
        // ShadowDialog returns the dialog shown last, which must be the ring popup and still
        // showing.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof RingSetPopup && popup.isShowing());
        TextView tips = popup.findViewById(R.id.tv_permission_tips);
        assertTrue(tips.getText().toString().contains("免费设置来电视频"));
    }

    @Test
    public void ringButtonEndsWithTheVideoAsRingtone() throws Exception {
        Accounts.signIn("13800000007");
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        // The second page is the ring post 1005 (ring 5005), decorated once the config is in.
        pager.scrollToPosition(1);
        waitFor(() -> pager.findViewHolderForAdapterPosition(1) != null
                && page(pager, 1).findViewById(R.id.group_ring_decorate).getVisibility() == View.VISIBLE);
        pastClickGuard();
        page(pager, 1).findViewById(R.id.tv_ring).performClick();
        // The free-ring card: watching the reward video to its end sets the ring.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_card_dialog_confirm).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        // Polls up to 100 times, each with 100 ms of clock and 50 ms of real time, so the reward
        // video can end and the ring can be written. It stops once a default ringtone is set.
        for (int i = 0; i < 100 && RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertTrue(ringtone != null);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The last insert into the content resolver is the ring file, named after the ring id with
        // .aac.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals("5005.aac", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The default ringtone must point at the inserted row: the insert's URI followed by the
        // row's last path segment.
        assertEquals(insert.getUri() + "/" + ringtone.getLastPathSegment(), ringtone.toString());
        waitFor(() -> !StandInServer.received("/ring/apply").isEmpty());
        // The apply request must name the ring that was set, 5005.
        assertEquals("5005", StandInServer.received("/ring/apply").get(0).get("ring_id"));
    }

    /**
     * The set-ring guides over the page's content.
     */
    static List<View> ringGuides(ViewGroup content) {
        // Only direct children of the content view are checked, in child order.
        List<View> guides = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RingSetRingGuideCoverView) {
                guides.add(content.getChildAt(i));
            }
        }
        return guides;
    }

    @Test
    public void ringGuideShowsOnlyTheFirstTime() throws Exception {
        ShortVideoFragment feed = openFeedLoaded();
        final PagerView pager = pager(feed);
        final ViewGroup content = feed.getActivity().findViewById(android.R.id.content);
        // Not over the video post (its ring icon is hidden); the first ring post played shows it
        // over its ring icon, once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ringGuides(content).size());
        pager.scrollToPosition(1);
        waitFor(() -> pager.findViewHolderForAdapterPosition(1) != null
                && page(pager, 1).findViewById(R.id.group_ring_decorate).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one guide shows over the ring post, and the flag saying it was shown is stored.
        assertEquals(1, ringGuides(content).size());
        assertTrue(PreferenceHelper.getInstance().getBooleanDefaultFalse("key_has_shown_seat_ring_guide"));
        // A click on the guide removes it from the content view.
        ringGuides(content).get(0).performClick();
        assertEquals(0, ringGuides(content).size());

        // The next ring post (after the ad cell) plays without it.
        pager.scrollToPosition(3);
        waitFor(() -> pager.findViewHolderForAdapterPosition(3) != null
                && page(pager, 3).findViewById(R.id.group_ring_decorate).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the flag stored, the ring post at position 3 plays with no guide.
        assertEquals(0, ringGuides(content).size());
    }
}
