/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (com.scwang.smartrefresh, not served
 * by Maven Central): one listener for both refresh and load-more.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    /**
     * Called when the content is scrolled to its end and more items should load; end it with
     * finishLoadMore.
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
