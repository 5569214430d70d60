/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh, not served by Maven
 * Central): a view shown below the content while more items load.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /**
     * Switches the footer between "loading" and "no more data"; returns whether it shows the
     * no-more-data state itself.
     */
    boolean setNoMoreData(boolean noMoreData);
}
