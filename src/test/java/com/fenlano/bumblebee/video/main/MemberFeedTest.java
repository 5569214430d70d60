package com.fenlano.bumblebee.video.main;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.main.community.FeedContract;
import com.fenlano.bumblebee.video.main.community.FeedPresenter;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.fenlano.bumblebee.video.main.model.RedEnvelopeModel;
import com.fenlano.bumblebee.video.main.square.CommunitySquareAdapter;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member feed loader: the paid-ads (cpc) moment feed turned into list rows with the ad placed
 * by its location, and the square rows that show them.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberFeedTest {

    /** Collects what the feed hands its view. */
    static class Rows implements FeedContract.FeedView {
        final List<RecyclerBaseModel> rows = new ArrayList<>();
        int failures;
        int renders;
        boolean loading;

        @Override
        public void renderFeedList(List<RecyclerBaseModel> list, int downPage, int upPage, String signToast) {
            rows.addAll(list);
            renders++;
        }

        @Override
        public void setLoadingState(boolean state) {
            loading = state;
        }

        @Override
        public void showLoadFailed() {
            failures++;
        }

        @Override
        public void renderVideoDuration(CommunityVideoDurationModel model) {
        }

        @Override
        public void renderUserFollow(CommunityUserFollowModel model) {
        }

        @Override
        public void appendMoreList(List<Object> list) {
        }

        @Override
        public void showTip(String tip) {
        }

        @Override
        public void renderRedEnvelopes(List<RedEnvelopeModel> redEnvelopeArray) {
        }

        @Override
        public void renderTopicList(List<Object> list) {
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showEmptyView(String msg) {
        }

        @Override
        public void showExceptionView(String msg) {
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

    @Test
    public void cpcFeedPlacesTheAdByLocationAndSquareRowsShowIt() throws Exception {
        final Rows view = new Rows();
        FeedPresenter presenter = new FeedPresenter();
        presenter.attachView(view);
        presenter.init();
        // page 1, cursor 0, action "refresh"
        presenter.loadFeedPage(1, 0, "refresh");
        waitFor(() -> view.rows.size() == 4);

        // three moments, newest first, with the one feed ad at location 2
        int[] types = new int[4];
        for (int i = 0; i < 4; i++) {
            types[i] = view.rows.get(i).getItemType();
        }
        assertEquals("[1, 1, 3, 1]", java.util.Arrays.toString(types));
        assertEquals(2001, view.rows.get(0).getSquareModel().getPostId());
        Map<String, String> sent = StandInServer.received("/community/cpc").get(0);
        assertEquals("1", sent.get("is_cpc"));
        assertEquals("refresh", sent.get("action"));
        assertEquals(0, view.failures);

        // the square list shows the moment cards (footer with the author) and shrinks the ad row
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CommunitySquareAdapter adapter = new CommunitySquareAdapter(view.rows);
        list.setAdapter(adapter);
        RecyclerView.ViewHolder card = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(card, 0);
        assertEquals("今天给猫咪们拍了写真", ((TextView) card.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.view_footer).getVisibility());
        assertEquals("猫咪日记", ((TextView) card.itemView.findViewById(R.id.tv_user_name)).getText().toString());
        RecyclerView.ViewHolder ad = adapter.createViewHolder(list, 3);
        adapter.bindViewHolder(ad, 2);
        assertEquals(1, ad.itemView.getLayoutParams().height);
    }

    @Test
    public void memberMomentsOfSomeoneWithoutMomentsGiveNoRows() throws Exception {
        final Rows view = new Rows();
        FeedPresenter presenter = new FeedPresenter();
        presenter.attachView(view);
        presenter.init();
        presenter.onRefreshed(1, "6119077");
        waitFor(() -> view.renders == 1);
        assertEquals(0, view.rows.size());
        assertEquals(0, view.failures);
        // someone else's feed carries the live flag
        assertEquals("0", StandInServer.received("/user/moment").get(0).get("is_live"));
    }
}
