/*
 * Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh, not served by Maven
 * Central): the states a SmartRefreshLayout reports through getState() and onStateChanged.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has states like RefreshFinish and PullUpToLoad.
 */
public enum RefreshState {
    /**
     * Idle: nothing pulled, nothing loading.
     */
    None,
    /**
     * Pulled down, not yet far enough to refresh on release.
     */
    PullDownToRefresh,
    /**
     * Pulled down far enough: releasing starts a refresh.
     */
    ReleaseToRefresh,
    /**
     * A refresh runs until finishRefresh.
     */
    Refreshing,
    /**
     * A load-more runs until finishLoadMore.
     */
    Loading
}
