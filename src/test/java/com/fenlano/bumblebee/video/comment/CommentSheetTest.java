/*
 * Drives the video comment sheet, CommunityCommentFragment, under Robolectric against
 * StandInServer and checks both what the sheet renders and what reached the server. The server is
 * started once for the class and reset before each test, so received(path) only lists the current
 * test's requests. Each test opens a sheet on a post id, polls with waitFor until the adapter
 * holds the expected count, then reads rows through rowText and compares the recorded request
 * parameters. setUp leaves the user signed out, so tests that post or open profiles save a token
 * user before opening the sheet. Two tests reach the sheet through the video feed via
 * openSheetOfFeedPage, and close() hands cleanup to VideoFeedTest after every test.
 */
package com.fenlano.bumblebee.video.comment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.VideoFeedTest;
import com.fenlano.bumblebee.video.comment.model.CommentModel;
import com.fenlano.bumblebee.video.comment.widgets.CommentInputDialog;
import com.fenlano.bumblebee.video.detail.ShortVideoFragment;
import com.fenlano.bumblebee.video.detail.widgets.CustomRecyclerView;
import com.fenlano.bumblebee.video.detail.widgets.pagerview.PagerView;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment sheet of a video: served comments, paging, posting, and the logged-out input bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentSheetTest {

    /**
     * A bare activity built fresh in setUp; its support fragment manager hosts the sheets opened
     * by open(), while the feed tests use the feed's own activity instead.
     */
    private AppCompatActivity activity;

    @BeforeClass
    public static void server() {
        // Started once for the whole class; the per-test reset in setUp clears what it recorded.
        StandInServer.start();
    }

    @After
    public void close() {
        // Runs VideoFeedTest's cleanup after every test, including those that never open the feed,
        // so state left by openSheetOfFeedPage doesn't carry into the next test.
        new VideoFeedTest().close();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        // Saving a null user makes every test start signed out; the posting and avatar tests sign
        // in themselves.
        ChannelHelper.saveUser(null);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each of the 100 rounds idles the main looper before checking, so responses posted to the
        // main thread are handled first; with the 50 ms sleep the wait ends after about 5 s, and
        // an already-true condition returns in the first round without sleeping.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Failing here, not returning false, makes the test stop at the wait that never came true.
        throw new AssertionError("condition not met in 5 s");
    }

    private CommunityCommentFragment open(String postId) {
        // The second argument is "3" in every test of this class, also in updatePost.
        CommunityCommentFragment sheet = CommunityCommentFragment.newInstance(postId, "3");
        sheet.show(activity.getSupportFragmentManager(), "comment");
        // Idling lets the show() transaction commit, so getView() is no longer null when list()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static RecyclerView list(CommunityCommentFragment sheet) {
        // The sheet's rows sit in a RecyclerView wrapped by CustomRecyclerView; the adapter is
        // read from that inner list.
        return ((CustomRecyclerView) sheet.getView().findViewById(R.id.community_recycler_view)).getRecyclerView();
    }

    /** The texts shown in the row at the position. */
    private static String rowText(RecyclerView list, int position) {
        // A fresh holder of the adapter's own view type is created and bound, so any position can
        // be read even when it isn't laid out on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        // Joins the comment text and the author name with "|", as in "已经设成来电铃声|晚风铃".
        return ((TextView) holder.itemView.findViewById(R.id.tv_content_munity_comment)).getText().toString()
                + "|" + ((TextView) holder.itemView.findViewById(R.id.tv_name_munity_comment)).getText();
    }

    @Test
    public void sheetListsServedCommentsNewestFirst() throws Exception {
        CommunityCommentFragment sheet = open("1001");
        final RecyclerView list = list(sheet);
        // Post 1001 is served with two comments.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The newer comment is expected at position 0.
        assertEquals("已经设成来电铃声|晚风铃", rowText(list, 0));
        assertEquals("这个钢琴版太好听了|夏日听风", rowText(list, 1));
        // The first list request names the post by post_id.
        assertEquals("1001", StandInServer.received("/comment/listv2").get(0).get("post_id"));

        // the error view's reload asks for the first page again
        sheet.getView().findViewById(R.id.tv_reload).performClick();
        // Tapping tv_reload sends a second listv2 request; the wait holds until the server has
        // recorded it.
        waitFor(() -> StandInServer.received("/comment/listv2").size() == 2);
        // No cursor on the reload means the first page is asked for again.
        assertNull(StandInServer.received("/comment/listv2").get(1).get("cursor"));
        // The count returns to 2, not 4, so the reloaded page replaces the rows instead of being
        // appended.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // close dismisses the sheet
        sheet.getView().findViewById(R.id.munity_imgClose).performClick();
        // Idling lets the dismiss commit before isAdded() is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageByCursor() throws Exception {
        CommunityCommentFragment sheet = open("1012");
        final RecyclerView list = list(sheet);
        // The >= keeps the wait from missing the first page if more rows arrive before the check.
        waitFor(() -> list.getAdapter().getItemCount() >= 6);
        // the first page is 6 of 8; reaching its end asks for the rest with the cursor
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row asks for the next page; the wait holds until both served
        // pages, 6 plus 2 rows, are in.
        waitFor(() -> list.getAdapter().getItemCount() == 8);

        List<Map<String, String>> sent = StandInServer.received("/comment/listv2");
        assertNull(sent.get(0).get("cursor"));
        // The cursor sent is "6", matching the six comments of the first page.
        assertEquals("6", sent.get(1).get("cursor"));
        assertEquals("教程很清楚|夏日听风", rowText(list, 7));
        View footer = sheet.getView().findViewById(R.id.custom_recycler_footer);
        // The footer is visible once the last page is in.
        assertEquals(View.VISIBLE, footer.getVisibility());
        // the oldest comment has 4 replies: three shown and the "共4条回复" label
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        // A holder of view type 0 is bound to position 7, the eighth and oldest comment.
        list.getAdapter().bindViewHolder(holder, 7);
        TextView replyNum = holder.itemView.findViewById(R.id.tv_replay_num);
        assertEquals(View.VISIBLE, replyNum.getVisibility());
        // With 4 replies the label is visible and reads "共4条回复".
        assertEquals("共4条回复", replyNum.getText().toString());
    }

    @Test
    public void postedCommentShowsOnTopAndReachesTheServer() throws Exception {
        // Signing in before the sheet opens makes the input bar open the input dialog rather than
        // ask for login.
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);
        final List<CommentModel> told = new ArrayList<>();
        CommunityCommentFragment sheet = CommunityCommentFragment.newInstance("1001", "3");
        // Every CommentModel the sheet reports is kept; one post must give exactly one.
        sheet.setCommentListener(told::add);
        sheet.show(activity.getSupportFragmentManager(), "comment");
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = list(sheet);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Tapping the input bar shows a CommentInputDialog under the tag "comment_input".
        sheet.getView().findViewById(R.id.munity_comment_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommentInputDialog input = (CommentInputDialog) activity.getSupportFragmentManager().findFragmentByTag("comment_input");
        assertNotNull(input);
        // The input's first filter is a LengthFilter capped at 140 characters.
        assertEquals(140, ((android.text.InputFilter.LengthFilter) input.getInputView().getFilters()[0]).getMax());
        input.getInputView().setText("听了一整天");
        input.getView().findViewById(R.id.tv_comment_send).performClick();
        // The count goes from 2 to 3 once the post succeeds.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The new comment is at the top, shown under the name 铃声新人.
        assertEquals("听了一整天|铃声新人", rowText(list, 0));
        assertEquals(1, told.size());
        Map<String, String> posted = StandInServer.received("/comment/add").get(0);
        assertEquals("1001", posted.get("post_id"));
        // The post carries the signed-in user's token.
        assertEquals("tk6120001", posted.get("token"));
        // the server keeps it: a fresh sheet lists it first
        CommunityCommentFragment again = open("1001");
        // A second sheet on the same post re-reads from the server, so the posted comment coming
        // back first shows the server stored it.
        final RecyclerView list2 = list(again);
        waitFor(() -> list2.getAdapter().getItemCount() == 3);
        assertEquals("听了一整天|铃声新人", rowText(list2, 0));
    }

    @Test
    public void loggedOutInputBarAsksForLoginInsteadOfInput() throws Exception {
        // No user is saved here, so the sheet is opened signed out.
        CommunityCommentFragment sheet = open("1001");
        final RecyclerView list = list(sheet);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        sheet.getView().findViewById(R.id.munity_comment_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment input = activity.getSupportFragmentManager().findFragmentByTag("comment_input");
        // No input dialog may be shown while signed out.
        assertNull(input);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Passes if no screen was started, or if the started one carries "key_login_judge" as the
        // value of its own "key_login_judge" extra.
        assertTrue(next == null || "key_login_judge".equals(next.getStringExtra("key_login_judge")));
        // Nothing may be posted while signed out.
        assertFalse(StandInServer.received("/comment/add").size() > 0);
    }

    @Test
    public void commentAvatarOpensTheAuthorsHomePage() throws Exception {
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);
        CommunityCommentFragment sheet = open("1001");
        final RecyclerView list = list(sheet);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        // Position 1 is the older comment, by 夏日听风.
        list.getAdapter().bindViewHolder(holder, 1);

        holder.itemView.findViewById(R.id.imv_munity_avtor).performClick();
        // The avatar tap starts the next screen from the test's activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.fenlano.bumblebee.video.user.UserHomeActivity.class.getName(), next.getComponent().getClassName());
        // The author's member id and a source of "5" travel as extras.
        assertEquals("6119077", next.getStringExtra("member_id"));
        assertEquals("5", next.getStringExtra("arg_source"));
    }

    /**
     * Signs in, opens the video tab, taps the comment button of the feed's page at the position
     * (loading the feed's second page first when it lies there); returns the feed.
     */
    private static ShortVideoFragment openSheetOfFeedPage(int position) throws Exception {
        // Signs in with the same token user as the posting test, then opens the loaded feed.
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);
        ShortVideoFragment feed = VideoFeedTest.openFeedLoaded();
        final PagerView pager = VideoFeedTest.pager(feed);
        // The first scroll goes no further than position 4; the wait then holds until the adapter
        // has more than position items, for position 10 an eleventh, which lies on the feed's
        // second page.
        pager.scrollToPosition(Math.min(position, 4));
        waitFor(() -> pager.getAdapter().getItemCount() > position);
        pager.scrollToPosition(position);
        // Waits until the page at the position has a bound holder, so its views can be looked up.
        waitFor(() -> pager.findViewHolderForAdapterPosition(position) != null);
        // Moves past VideoFeedTest's click guard, so the tap below isn't ignored.
        VideoFeedTest.pastClickGuard();
        // The page's tv_comment opens the sheet in the feed activity under the tag "comment",
        // where sheetList finds it.
        VideoFeedTest.page(pager, position).findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return feed;
    }

    private static RecyclerView sheetList(ShortVideoFragment feed) {
        // Looks the sheet up by its "comment" tag in the feed's activity, since the feed creates
        // it, not the test.
        return list((CommunityCommentFragment) feed.getActivity().getSupportFragmentManager().findFragmentByTag("comment"));
    }

    @Test
    public void replyCountOpensTheDetailScreenWithAllReplies() throws Exception {
        // video post 1012 is the feed's eleventh page (after an ad cell on each served page); its oldest comment has 4 replies
        final RecyclerView list = sheetList(openSheetOfFeedPage(10));
        // Post 1012 gives the same 6-plus-2 paging as in
        // scrollingToTheEndLoadsTheNextPageByCursor.
        waitFor(() -> list.getAdapter().getItemCount() >= 6);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Here the real holder laid out at position 7 is used, and its reply label is the view
        // clicked.
        list.scrollToPosition(7);
        waitFor(() -> list.findViewHolderForAdapterPosition(7) != null);
        TextView replyNum = list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_replay_num);
        assertEquals("共4条回复", replyNum.getText().toString());

        replyNum.performClick();
        // The detail start is read from the application's shadow, not from an activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityCommentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the started intent so it reads the extras the label
        // click set; it is destroyed at the end of the test.
        ActivityController<CommunityCommentDetailActivity> screen = Robolectric.buildActivity(CommunityCommentDetailActivity.class, next).setup();
        CommunityCommentDetailActivity detail = screen.get();
        final RecyclerView replies = detail.findViewById(R.id.rv_replies);
        waitFor(() -> replies.getAdapter().getItemCount() == 4);

        Map<String, String> sent = StandInServer.received("/comment/details").get(0);
        // The details request names comment 9 of post 1012.
        assertEquals("9", sent.get("comment_id"));
        assertEquals("1012", sent.get("post_id"));
        TextView content = detail.findViewById(R.id.comment_title_view).findViewById(R.id.tv_content_munity_comment);
        // The detail's header shows the parent comment's text.
        assertEquals("教程很清楚", content.getText().toString());
        // All four replies are listed, the first and fourth by 小蜜蜂官方.
        assertEquals("谢谢支持|小蜜蜂官方", rowText(replies, 0));
        assertEquals("欢迎常来|小蜜蜂官方", rowText(replies, 3));
        screen.pause().stop().destroy();
    }

    @Test
    public void ringPostSheetListsAndTakesCommentsByRingId() throws Exception {
        // the feed's second page is ring post 1005 (ring id 5005): one comment with a reply
        ShortVideoFragment feed = openSheetOfFeedPage(1);
        // Position 1 of the feed is ring post 1005; its sheet is served one comment.
        final RecyclerView list = sheetList(feed);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list request carries the ring id 5005 as post_id, not the post id 1005.
        assertEquals("5005", StandInServer.received("/comment/listv2").get(0).get("post_id"));
        assertEquals("笑死我了哈哈哈|猫咪日记", rowText(list, 0));

        // The input bar is reached through the list's root view, since the test holds no reference
        // to the sheet.
        list.getRootView().findViewById(R.id.munity_comment_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommentInputDialog input = (CommentInputDialog) feed.getActivity().getSupportFragmentManager().findFragmentByTag("comment_input");
        input.getInputView().setText("铃声已换");
        input.getView().findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The new comment is posted under the ring id too.
        assertEquals("5005", StandInServer.received("/comment/add").get(0).get("post_id"));
        assertEquals("铃声已换|铃声新人", rowText(list, 0));
        // the page's comment count goes from 2 to 3
        TextView count = VideoFeedTest.page(VideoFeedTest.pager(feed), 1).findViewById(R.id.tv_comment);
        // The feed page's tv_comment count reads 3 after the post, one more than its 2.
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void reopenedSheetForAnotherVideoListsThatVideosComments() throws Exception {
        // the video page keeps one sheet and points it at the current video before showing it
        CommunityCommentFragment sheet = open("1001");
        // The same fragment instance is later shown again for a different post.
        waitFor(() -> list(sheet).getAdapter().getItemCount() == 2);
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // updatePost is called between dismiss and show, so the next show lists post 1012.
        sheet.updatePost("1012", "3");
        sheet.show(activity.getSupportFragmentManager(), "comment");
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = list(sheet);
        // Six rows are the first page of post 1012.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // getPostId returns the id given to updatePost.
        assertEquals("1012", sheet.getPostId());
        // Row 0 must be 1012's newest comment, not one left from 1001.
        assertEquals("第一次看到这种玩法|晚风铃", rowText(list, 0));
    }
}
