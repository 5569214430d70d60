/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh, not served by Maven
 * Central).
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /**
     * Called when a refresh starts (pulled and released, or autoRefresh); end it with
     * finishRefresh.
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
