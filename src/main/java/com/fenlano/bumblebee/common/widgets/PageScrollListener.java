/*
 * Callbacks a paged container uses to report page changes and scroll state, and to ask a page for
 * its offset and reachability.
 */
package com.fenlano.bumblebee.common.widgets;

public interface PageScrollListener {
    void onPageChanged(int page);

    /**
     * 设置是否可以滑动
     */
    void setScrollEnabled(boolean scrollEnabled);

    /**
     * 获取当前页面滚动距离
     */
    int getPageOffset(int page);

    /**
     * 获取所是否可以切换到某页面
     */
    boolean canScrollTo(int position);

    /**
     * 设置滚动状态
     */
    void onPageScrollStateChanged(int state);
}
