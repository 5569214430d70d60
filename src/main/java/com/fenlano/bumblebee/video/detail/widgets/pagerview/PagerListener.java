package com.fenlano.bumblebee.video.detail.widgets.pagerview;

import android.view.View;

/**
 * Page events of a {@link PagerView}.
 */
public interface PagerListener {

    /**
     * The pager settled on a page; previous equals next when it settled back on the same page.
     */
    void onPageChanged(int previous, int next);

    /**
     * A fling started that will leave the current page.
     */
    void onFlingToOtherPosition();

    /**
     * The page at the position left the window.
     */
    void onPageDetachedFromWindow(int detached);

    /**
     * The page at the position was laid into the window.
     */
    void onPageAttachedToWindow(int attached, View view);
}
