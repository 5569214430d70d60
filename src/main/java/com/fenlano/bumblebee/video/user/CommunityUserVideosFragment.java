/*
 * Shows one member's videos in a three-column grid, loaded one page at a time through
 * FeedPresenter, which answers through the FeedView callbacks here. Nothing loads until
 * refreshData has read member_id, because load returns early while memberId is empty. After that,
 * page 1 comes from refreshData and later pages come from the scroll listener, which asks for
 * nextPage once the last row is visible. The loading flag keeps requests from overlapping, and
 * rows is the list the adapter draws, so every change to it is followed by notifyDataSetChanged.
 */
package com.fenlano.bumblebee.video.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvarel.framework.router.Router;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.main.community.FeedContract;
import com.fenlano.bumblebee.video.main.community.FeedPresenter;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.fenlano.bumblebee.video.main.model.RedEnvelopeModel;
import com.fenlano.bumblebee.video.main.square.CommunitySquareAdapter;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "作品" list of a user's home page: the videos of the member_id argument (request 900022
 * through FeedPresenter), three to a row, paged as the list reaches its end. A video tap opens it
 * in the video detail page.
 */
public class CommunityUserVideosFragment extends SupportVisibleListenFragment implements FeedContract.FeedView {

    private RecyclerView recyclerView;
    private TextView stateView;
    private CommunitySquareAdapter adapter;
    /**
     * The adapter holds this same list, so a clear or add must be followed by notifyDataSetChanged
     * or the grid shows stale rows.
     */
    private final List<RecyclerBaseModel> rows = new ArrayList<>();
    private FeedPresenter presenter;
    private String memberId;
    /**
     * The page of the latest request; renderFeedList uses it to decide whether to replace the rows
     * or append to them.
     */
    private int page = 1;
    /**
     * The next page to ask for, taken from downPage; 0 or less stops paging, and it stays 0 until
     * the first answer arrives.
     */
    private int nextPage;
    /**
     * Set true by load and changed otherwise only through setLoadingState, so it keeps the scroll
     * listener from asking again while a request is under way.
     */
    private boolean loading;

    @Override
    protected int getLayoutResId() {
        return R.layout.munity_fragment_user_videos;
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rv_user_videos);
        stateView = contentView.findViewById(R.id.tv_user_videos_state);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CommunitySquareAdapter(rows);
        adapter.setClickListener(this::openVideo);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                GridLayoutManager manager = (GridLayoutManager) view.getLayoutManager();
                // onScrolled fires many times per scroll, so the loading check prevents duplicate
                // requests; for example, with 12 rows a last visible position of 11 (at least 11)
                // loads nextPage.
                if (!loading && nextPage > 0 && manager.findLastVisibleItemPosition() >= rows.size() - 1) {
                    load(nextPage);
                }
            }
        });
    }

    /**
     * Loads the first page again (the member_id argument may have changed).
     */
    public void refreshData(boolean force) {
        Bundle args = getArguments();
        // Missing arguments or a missing key give "", and load then does nothing.
        memberId = args == null ? "" : args.getString("member_id", "");
        // force starts page 1 even while a load is under way; without force, a refresh during a
        // load is skipped.
        if (force || !loading) {
            load(1);
        }
    }

    private void load(int page) {
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        // The presenter is created on the first real load, attached and initialised before its
        // first loadFeed; onDestroy detaches it.
        if (presenter == null) {
            presenter = new FeedPresenter();
            presenter.attachView(this);
            presenter.init();
        }
        // Recorded before the request so that the answer is applied as a replace or an append.
        this.page = page;
        // Set before the request so that scroll events during it do not start another one.
        setLoadingState(true);
        // page, the watched member, is_video = 1
        presenter.loadFeed(page, memberId, 1);
    }

    /** The back button of the page header. */
    public void onBackClick() {
        // getActivity is null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The rows shown. */
    public List<RecyclerBaseModel> getRows() {
        // Returns the live list the adapter draws, not a copy.
        return rows;
    }

    private void openVideo(CommunitySquareModel model) {
        Bundle args = new Bundle();
        args.putString("post_id", String.valueOf(model.getPostId()));
        args.putString("member_id", memberId);
        args.putString("arg_source", "user");
        Router.build("qkan://app/community_short_video_detail").with(args).go(getContext());
    }

    @Override
    public void renderFeedList(List<RecyclerBaseModel> list, int downPage, int upPage, String signToast) {
        // Page 1 replaces the rows and later pages append to them, so 12 rows plus a second page
        // of 12 gives 24.
        if (page == 1) {
            rows.clear();
        }
        rows.addAll(list);
        nextPage = downPage;
        adapter.notifyDataSetChanged();
        // The state view shows only when there are no rows, and its text is reset to the no-videos
        // message, replacing any failure text.
        stateView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        stateView.setText(R.string.munity_user_no_videos);
    }

    @Override
    public void setLoadingState(boolean state) {
        loading = state;
    }

    @Override
    public void showLoadFailed() {
        // A failure keeps rows already shown and shows the message only when nothing is shown.
        if (rows.isEmpty()) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(R.string.munity_user_videos_failed);
        }
    }

    @Override
    public void showEmptyView(String msg) {
        rows.clear();
        adapter.notifyDataSetChanged();
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(R.string.munity_user_no_videos);
    }

    /**
     * These callbacks are empty because this list reacts only to list, loading, empty and failure
     * answers.
     */
    @Override
    public void showLoadingView() {
    }

    @Override
    public void showExceptionView(String msg) {
        showLoadFailed();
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
    public void onDestroy() {
        // presenter stays null when no load ever ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
