/*
 * Shows one member's moments in a RecyclerView through a UserMomentAdapter that shares the rows
 * list, with one TextView for empty and error text. refreshData reads member_id and loads page 1,
 * and the scroll listener loads nextPage once the last row shows. FeedPresenter is created on the
 * first load and answers through the FeedView methods; renderFeedList, showEmptyView and the
 * failure calls are the ones acted on. page remembers which request is out, so renderFeedList
 * knows whether to replace the rows or append to them.
 */
package com.fenlano.bumblebee.video.moment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.main.community.FeedContract;
import com.fenlano.bumblebee.video.main.community.FeedPresenter;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.fenlano.bumblebee.video.main.model.RedEnvelopeModel;
import com.fenlano.bumblebee.video.user.adapter.UserMomentAdapter;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "说说" list of a user's home page: the moments of the member_id argument (request 900242
 * through FeedPresenter), each with its pictures and replies, paged as the list reaches its end.
 * The host_page argument names the page type the rows are drawn for (moments_user).
 */
public class CommunityMomentFragment extends SupportVisibleListenFragment implements FeedContract.FeedView {

    private RecyclerView recyclerView;
    private TextView stateView;
    private UserMomentAdapter adapter;
    /**
     * The adapter holds this same list, so changes show after notifyDataSetChanged.
     */
    private final List<RecyclerBaseModel> rows = new ArrayList<>();
    private FeedPresenter presenter;
    private String memberId;
    private int page = 1;
    /**
     * The next page the server gave in its last answer; 0 or less stops the scroll listener from
     * paging.
     */
    private int nextPage;
    /**
     * Keeps the scroll listener from asking again while a page is out; it is set in load and
     * changed only through setLoadingState.
     */
    private boolean loading;

    @Override
    protected int getLayoutResId() {
        return R.layout.munity_fragment_user_moments;
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rv_user_moments);
        stateView = contentView.findViewById(R.id.tv_user_moments_state);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserMomentAdapter(rows);
        Bundle args = getArguments();
        adapter.setPageType(args == null ? null : args.getString("host_page"));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // With 10 rows the next page is requested once position 9 is visible. An empty
                // list reports -1, which equals rows.size() - 1, so it also qualifies.
                if (!loading && nextPage > 0 && manager.findLastVisibleItemPosition() >= rows.size() - 1) {
                    load(nextPage);
                }
            }
        });
    }

    /**
     * Loads the first page again (force reloads even while a page is loading).
     */
    public void refreshData(boolean force) {
        Bundle args = getArguments();
        // memberId is set only here, so scroll paging depends on an earlier refresh. A missing
        // argument becomes empty, and load then does nothing.
        memberId = args == null ? "" : args.getString("member_id", "");
        // Without force, a refresh is dropped while a page is loading.
        if (force || !loading) {
            load(1);
        }
    }

    /** Loads when first shown: the user page's first tab gets no page selection to load it. */
    @Override
    public void onVisibleLoad(boolean isFirstVisible, boolean isViewCreated) {
        if (isFirstVisible) {
            refreshData(false);
        }
    }

    private void load(int page) {
        // With no member no request is made, and the presenter is not even created.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        // Created lazily on the first real load; attachView is called before init.
        if (presenter == null) {
            presenter = new FeedPresenter();
            presenter.attachView(this);
            presenter.init();
        }
        // Recorded before the request, so renderFeedList can tell a first page from a later one.
        this.page = page;
        setLoadingState(true);
        // page, the watched member
        presenter.onRefreshed(page, memberId);
    }

    /** The rows shown. */
    public List<RecyclerBaseModel> getRows() {
        return rows;
    }

    @Override
    public void renderFeedList(List<RecyclerBaseModel> list, int downPage, int upPage, String signToast) {
        // Page 1 replaces the rows; any other page appends, so page 2 adds its items after those
        // of page 1.
        if (page == 1) {
            rows.clear();
        }
        rows.addAll(list);
        nextPage = downPage;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showState(rows.isEmpty(), R.string.munity_user_no_moments);
    }

    private void showState(boolean show, int text) {
        if (stateView != null) {
            stateView.setVisibility(show ? View.VISIBLE : View.GONE);
            stateView.setText(text);
        }
    }

    @Override
    public void setLoadingState(boolean state) {
        loading = state;
    }

    @Override
    public void showLoadFailed() {
        // The error text shows only when nothing is listed; a failed later page leaves the rows
        // already shown in place.
        showState(rows.isEmpty(), R.string.munity_comment_error);
    }

    @Override
    public void showEmptyView(String msg) {
        rows.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showState(true, R.string.munity_user_no_moments);
    }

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
        if (presenter != null) {
            // Only a fragment that ever loaded has a presenter to detach.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
