/*
 * Shows a two-column staggered feed of community posts: the new ring feed, the hot ring feed, or
 * the posts of one category, depending on the arguments read in initView. A non-empty categoryId
 * selects category mode. In that mode there is no header spacer, ring_category_post_list is the
 * statistics page and the category name goes to the adapter; otherwise arg_page supplies the
 * statistics page. Pull-to-refresh requests page 1 from the RingListPresenter and load-more
 * requests the next page, and the presenter answers through showDetails or showExceptionView. The
 * first onVisibilityChanged(false) starts an automatic refresh, and visible periods are timed for
 * a use-time report.
 */
package com.fenlano.bumblebee.ring.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.ui.refresh.MaterialHeader;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.ring.adapter.CommunityDetailAdapter;
import com.fenlano.bumblebee.ring.presenter.RingListContract;
import com.fenlano.bumblebee.ring.presenter.RingListPresenter;
import com.fenlano.bumblebee.ring.model.RingCategoryModel;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.util.Collection;
import java.util.List;

@Route("qkan://app/fragment/ring_list")
public class RingHotFragment extends SupportVisibleListenFragment implements RingListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout errorLayout;
    private CommunityDetailAdapter adapter;
    private RingListPresenter presenter;
    /**
     * Latched by the first onVisibilityChanged(false) and never cleared here, so the automatic
     * refresh runs at most once per instance.
     */
    private boolean paused;
    /**
     * elapsedRealtime stamp of the latest visible period; 0 when nothing waits to be reported.
     */
    private long startTime;
    /**
     * Last page requested: 0 before any load, reset to 1 by each refresh and raised by one for
     * each load-more.
     */
    private int pageNumber;

    /**
     * Non-empty only for a category post list; it switches the statistics naming, the header and
     * the presenter query.
     */
    private String categoryId;
    private String categoryName;
    private String feedType;
    private String pageSource;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ring_hot;
    }

    @Override
    protected void initView() {
        MethodBeat.i(265);
        Bundle args = getArguments();
        // Without arguments all four fields stay null, which gives the non-category mode with a
        // null statistics page.
        if (args != null) {
            categoryId = args.getString("categoryId");
            categoryName = args.getString("categoryName");
            feedType = args.getString("arg_type");
            pageSource = args.getString("arg_page");
        }

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.community_refresh_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.community_recycler_view);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.ll_error);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CommunityDetailAdapter(null);
        if (!TextUtils.isEmpty(categoryId)) {
            adapter.setStatPage("ring_category_post_list");
            adapter.setCategory(categoryName);
        } else {
            adapter.setStatPage(pageSource);
        }
        // The spacer header is added only outside category mode; its height is the status bar plus
        // 60dp.
        if (TextUtils.isEmpty(categoryId)) {
            View head = LayoutInflater.from(getContext()).inflate(R.layout.view_head_tianchong, null);
            View spacer = head.findViewById(R.id.view_tianchong);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()) + ScreenUtil.dp2px(60.0F));
            spacer.setLayoutParams(param);
            adapter.addHeaderView(head);
        }
        adapter.bindToRecyclerView(recyclerView);
        MaterialHeader header = new MaterialHeader(getContext());
        // The refresh spinner uses the same color for all three scheme entries.
        header.setColorSchemeColors(Color.parseColor("#313332"), Color.parseColor("#313332"),
                Color.parseColor("#313332"));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableRefresh(true);


        adapter.setOnItemChildClickListener(RingHotItemClickListener.INSTANCE);
        adapter.setOnItemClickListener(new RingHotItemChildListener(this));
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                MethodBeat.i(263);
                if (presenter != null) {
                    // The counter is raised before the request, so the first load-more after a
                    // refresh asks for page 2.
                    pageNumber++;
                    presenter.loadPage(pageNumber, feedType, categoryId);
                }
                MethodBeat.o(263);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                MethodBeat.i(264);
                if (presenter != null) {
                    // A refresh always restarts from page 1, whatever was loaded before.
                    pageNumber = 1;
                    presenter.loadPage(pageNumber, feedType, categoryId);
                }
                MethodBeat.o(264);
            }
        });

        initPresenter();
        MethodBeat.o(265);
    }

    final static void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
    }

    final void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        MethodBeat.i(277);
        CommunityDetailModel item = (CommunityDetailModel) baseAdapter.getItem(position);
        // A position with no post item leaves out both navigation and tracking.
        if (item != null) {
            // The detail screen gets the post model itself, the fixed source ring, and the
            // statistics name from getReferenceSource as its reference.
            Router.build("qkan://app/community_short_video_detail")
                    .with("model", item)
                    .with("arg_source", "ring")
                    .with("arg_reference", getReferenceSource())
                    .go(this.isResumedState());
            trackFeedClick(item);
        }
        MethodBeat.o(277);
    }

    private void trackFeedClick(CommunityDetailModel item) {
        MethodBeat.i(266);
        // Logged under the reference page, with the post's ring id as subject and type post_click.
        StatisticsReporter.reportEvent(getReferenceSource(), "feed_click", JsonBuilder.create().put("subject", item.getRingId()).put("type", "post_click").getParams());
        MethodBeat.o(266);
    }

    private void trackPageView() {
        MethodBeat.i(267);
        StatisticsReporter.reportPageShow(getReferenceSource());
        MethodBeat.o(267);
    }

    private String getReferenceSource() {
        MethodBeat.i(268);
        // Category mode wins over arg_page. Otherwise only ring_newcontent and ring_hotcontent are
        // recognised, and any other arg_page, or none, leaves the result null. With no categoryId
        // and arg_page ring_hotcontent the result is ring_hotcontent; with categoryId set and the
        // same arg_page it is ring_category_post_list.
        String result = null;
        if (!TextUtils.isEmpty(categoryId)) {
            result = "ring_category_post_list";
        } else if ("ring_newcontent".equals(pageSource)) {
            result = "ring_newcontent";
        } else if ("ring_hotcontent".equals(pageSource)) {
            result = "ring_hotcontent";
        }
        MethodBeat.o(268);
        return result;
    }

    private void initPresenter() {
        MethodBeat.i(269);
        // Kept across view re-creation; init and attachView run only while no view is attached, so
        // a second initView does not attach twice.
        if (presenter == null) {
            presenter = new RingListPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.init();
            presenter.attachView(this);
        }
        MethodBeat.o(269);
    }


    @Override
    public void onInvisible() {
        MethodBeat.i(270);
        super.onInvisible();
        reportPageUseTime();
        MethodBeat.o(270);
    }

    private void reportPageUseTime() {
        MethodBeat.i(271);
        // Reports once per visible period: the stamp is cleared after sending, so a second
        // onInvisible without a new onVisibleLoad sends nothing.
        if (startTime > 0) {
            StatisticsReporter.reportUseTime(getReferenceSource(), "page_use_time", startTime);
            startTime = 0;
        }
        MethodBeat.o(271);
    }

    @Override
    public void onVisibleLoad(boolean firstVisible, boolean visible) {
        MethodBeat.i(272);
        super.onVisibleLoad(firstVisible, visible);
        // Restamped on every call; the page-show event is reported only for the first visible
        // load.
        startTime = SystemClock.elapsedRealtime();
        if (firstVisible) {
            trackPageView();
        }
        MethodBeat.o(272);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        MethodBeat.i(273);
        // Only the first hidden signal acts. autoRefresh puts the layout into the Refreshing state
        // and fires onRefresh above, so page 1 is requested and showDetails takes its replace
        // branch. Before initView refreshLayout is null, and then only paused is set.
        if (!visible && !paused) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            paused = true;
        }
        MethodBeat.o(273);
    }

    @Override
    public void showDetails(List<CommunityDetailModel> details, int page) {
        MethodBeat.i(274);
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Ads are loaded only for non-empty batches, before the rows are handed to the adapter,
        // so the ads dropped in ad-free mode never reach it.
        if (details != null && details.size() > 0) {
            adapter.loadAdsInList(details);
        }
        // The branch follows the layout's state, not the page argument: a batch that arrives while
        // Refreshing replaces the list and scrolls to the top, and any other batch is appended.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            recyclerView.scrollToPosition(0);
            adapter.setNewData(details);
        } else {
            refreshLayout.finishLoadMore();
            // A null batch in the append branch leaves the rows unchanged.
            if (details != null) {
                adapter.addData((Collection<? extends CommunityDetailModel>) details);
            }
        }
        MethodBeat.o(274);
    }

    @Override
    public void showCategories(List<RingCategoryModel> categories) {
    }

    @Override
    public void showEmptyView(String msg) {
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showExceptionView(String msg) {
        MethodBeat.i(275);
        // The error state hides the whole list, including rows already shown.
        errorLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        MethodBeat.o(275);
    }

    public Activity isResumedState() {
        MethodBeat.i(276);
        // Launch context for the Router call in onItemClick; getActivity gives null once the
        // fragment is detached.
        FragmentActivity activity = this.getActivity();
        MethodBeat.o(276);
        return activity;
    }
}
