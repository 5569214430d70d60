/*
 * Shows ring categories as a three-column grid under a spacer header and opens a category's post
 * list when one is tapped. initView wires the views and adapter, then creates and attaches a
 * RingListPresenter. The presenter drives the screen back through showLoadingView,
 * showExceptionView and showCategories, and each of these leaves only one of the loading view,
 * error layout and refresh layout visible. The first onVisibilityChanged(false) asks the presenter
 * to load, guarded by paused. onVisibleLoad stamps a start time and onInvisible reports the page
 * use time once per visible period.
 */
package com.fenlano.bumblebee.ring.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.ring.adapter.RingCategoryAdapter;
import com.fenlano.bumblebee.ring.presenter.RingListContract;
import com.fenlano.bumblebee.ring.presenter.RingListPresenter;
import com.fenlano.bumblebee.ring.model.RingCategoryModel;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.util.Collection;
import java.util.List;

public class RingCategoryFragment extends SupportVisibleListenFragment implements RingListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View loadingView;
    private LinearLayout errorLayout;
    private RingCategoryAdapter adapter;
    private RingListPresenter presenter;
    /**
     * Latched by the first onVisibilityChanged(false) and cleared nowhere in this class, so the
     * presenter is asked to load at most once per fragment instance.
     */
    private boolean paused;
    /**
     * SystemClock.elapsedRealtime stamp from the latest onVisibleLoad; 0 means no visible period
     * is waiting to be reported.
     */
    private long startTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ring_hot;
    }

    @Override
    protected void initView() {
        MethodBeat.i(232);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.community_refresh_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.community_recycler_view);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.ll_error);
        loadingView = contentView.findViewById(R.id.loading_view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        View head = LayoutInflater.from(getContext()).inflate(R.layout.view_head_tianchong, null);
        View tianchong = head.findViewById(R.id.view_tianchong);
        // The header only pads the top of the list: its spacer is resized so the first category
        // row starts below an area as tall as the status bar plus 60dp.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()) + ScreenUtil.dp2px(60.0F));
        tianchong.setLayoutParams(param);

        recyclerView.setLayoutManager(manager);
        // Starts with no rows; the list is filled only by showCategories.
        adapter = new RingCategoryAdapter(null);
        adapter.addHeaderView(head);
        adapter.bindToRecyclerView(recyclerView);
        // Pull-to-refresh and load-more are both off, so no gesture on this screen starts a
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        adapter.setOnItemClickListener(new RingCategoryItemClickListener(this));

        initPresenter();
        // Reported once per initView call, that is each time the view is built, not on each return
        // to visibility.
        trackPageView();
        MethodBeat.o(232);
    }

    /**
     * A position with no model skips navigation and tracking. The activity from isResumedState is
     * the router's launch context.
     */
    final void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        MethodBeat.i(245);
        RingCategoryModel item = (RingCategoryModel) baseAdapter.getItem(position);
        if (item != null) {
            // Passes the category's id and name under categoryId and categoryName, the same keys
            // RingHotFragment.initView reads from its arguments.
            Router.build("qkan://app/ring_list").with("categoryId", item.getId()).with("categoryName", item.getName()).go(this.isResumedState());
            trackCategoryClick(item);
        }
        MethodBeat.o(245);
    }

    private void trackCategoryClick(RingCategoryModel item) {
        MethodBeat.i(233);
        // Event payload: subject_id carries the category id and type carries its display name.
        StatisticsReporter.reportEvent("ring_category", "ring_category_click", JsonBuilder.create().put("subject_id", item.getId()).put("type", item.getName()).getParams());
        MethodBeat.o(233);
    }

    private void trackPageView() {
        MethodBeat.i(234);
        StatisticsReporter.reportPageShow("ring_category");
        MethodBeat.o(234);
    }

    private void initPresenter() {
        MethodBeat.i(235);
        // The presenter is kept across view re-creation; the isViewAttached check below stops init
        // and attachView from running twice when initView runs again.
        if (presenter == null) {
            presenter = new RingListPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.init();
            presenter.attachView(this);
        }
        MethodBeat.o(235);
    }

    private void detachPresenter() {
        MethodBeat.i(236);
        if (presenter != null) {
            // Asks the presenter to load; does nothing if initPresenter has not created it yet.
            presenter.loadRecommend();
        }
        MethodBeat.o(236);
    }

    @Override
    public void onInvisible() {
        MethodBeat.i(237);
        super.onInvisible();
        reportPageUseTime();
        MethodBeat.o(237);
    }

    private void reportPageUseTime() {
        MethodBeat.i(238);
        // Reports only while a start stamp is pending and then clears it, so two onInvisible calls
        // in a row produce one report: a stamp of 5000 is sent once and the next call sees 0.
        if (startTime > 0L) {
            StatisticsReporter.reportUseTime("ring_category", "page_use_time", startTime);
            startTime = 0L;
        }
        MethodBeat.o(238);
    }

    @Override
    public void onVisibleLoad(boolean firstVisible, boolean visible) {
        MethodBeat.i(239);
        super.onVisibleLoad(firstVisible, visible);
        // Restamped on every call, whatever firstVisible and visible are, so each visible period
        // is timed from its latest start.
        startTime = SystemClock.elapsedRealtime();
        MethodBeat.o(239);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        MethodBeat.i(240);
        // Only the first hidden signal acts; later ones, and every true signal, are ignored.
        if (!visible && !paused) {
            detachPresenter();
            paused = true;
        }
        MethodBeat.o(240);
    }

    @Override
    public void showDetails(List<CommunityDetailModel> details, int page) {
    }

    @Override
    public void showCategories(List<RingCategoryModel> categoryModels) {
        MethodBeat.i(241);
        errorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The batch replaces the list and scrolls to the top only while the layout is in the
        // Refreshing state; in any other state it is appended after the current rows.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            recyclerView.scrollToPosition(0);
            adapter.setNewData(categoryModels);
        } else {
            refreshLayout.finishLoadMore();
            adapter.addData((Collection) categoryModels);
        }
        MethodBeat.o(241);
    }

    @Override
    public void showEmptyView(String msg) {
    }

    @Override
    public void showLoadingView() {
        MethodBeat.i(242);
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        MethodBeat.o(242);
    }

    @Override
    public void showExceptionView(String msg) {
        MethodBeat.i(243);
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        MethodBeat.o(243);
    }

    public Activity isResumedState() {
        MethodBeat.i(244);
        // getActivity gives null once the fragment is detached, so onItemClick may hand the router
        // null.
        FragmentActivity activity = this.getActivity();
        MethodBeat.o(244);
        return activity;
    }
}
