/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh, not served by Maven
 * Central): what a SmartRefreshLayout offers its callers and listeners.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The library's RefreshLayout declares many more methods, such as finishRefresh with a delay and
 * finishLoadMoreWithNoMoreData; this stub keeps only these.
 */
public interface RefreshLayout {

    /**
     * Sets the view shown above the content while pulling and refreshing.
     */
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    /**
     * Turns pull-to-refresh on or off.
     */
    RefreshLayout setEnableRefresh(boolean enabled);

    /**
     * Turns load-more at the end of the content on or off.
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * Sets the listener told when a refresh starts.
     */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Sets the listener told when a refresh or a load-more starts.
     */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /**
     * Ends the running refresh; the state stays Refreshing until the next main-loop pass.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends the running load-more; the state stays Loading until the next main-loop pass.
     */
    RefreshLayout finishLoadMore();

    /**
     * Starts a refresh as if pulled and released; returns false when refresh is off or the
     * layout is busy.
     */
    boolean autoRefresh();

    /**
     * Returns the current state.
     */
    @NonNull
    RefreshState getState();
}
