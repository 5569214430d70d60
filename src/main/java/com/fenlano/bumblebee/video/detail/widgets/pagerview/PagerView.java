/*
 * Lays pages out vertically with a LinearLayoutManager and a PagerSnapHelper, and reports to the
 * PagerListener through settle(). settle() reads the first visible position when scrolling comes
 * to rest, after a jump, and after page 0 is attached following a reset. currentPage carries the
 * last reported page, so each report gives both the old and the new position.
 */
package com.fenlano.bumblebee.video.detail.widgets.pagerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical RecyclerView showing one full-height page at a time. It snaps to pages and tells its
 * {@link PagerListener} which page it settled on, when a fling leaves a page and when pages enter
 * or leave the window.
 */
public class PagerView extends RecyclerView {

    private PagerListener pagerListener;
    /**
     * The page last reported to the listener; -1 until the first page is reported.
     */
    private int currentPage = -1;

    public PagerView(@NonNull Context context) {
        this(context, null);
    }

    public PagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The snap helper stops every fling or drag on a page boundary, which is why the first
        // visible position can stand for the current page.
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int position = getChildAdapterPosition(view);
                // A view may have no adapter position while it is being changed or removed; such
                // views are not reported.
                if (pagerListener != null && position != NO_POSITION) {
                    pagerListener.onPageAttachedToWindow(position, view);
                }
                // The first page laid out after a reset is reported as settled.
                if (currentPage == -1 && position == 0) {
                    // Posted so the report runs after this layout pass, when
                    // findFirstVisibleItemPosition can see the attached page.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            settle();
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int position = getChildAdapterPosition(view);
                if (pagerListener != null && position != NO_POSITION) {
                    pagerListener.onPageDetachedFromWindow(position);
                }
            }
        });
    }

    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    /**
     * Forgets the reported page, so the next page laid out at the top is reported again.
     */
    public void resetState() {
        currentPage = -1;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flung = super.fling(velocityX, velocityY);
        // Reported only when super accepted the fling and it has a vertical part; a purely
        // horizontal or rejected fling reports nothing.
        if (flung && velocityY != 0 && pagerListener != null) {
            pagerListener.onFlingToOtherPosition();
        }
        return flung;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // Runs on every return to rest, so a drag that snaps back reports the same page as
            // both previous and next.
            settle();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // The jump takes effect on a later layout, so settling is posted to read the new first
        // visible page rather than the old one.
        post(new Runnable() {
            @Override
            public void run() {
                settle();
            }
        });
    }

    /**
     * Reports the first visible page as the page settled on.
     */
    private void settle() {
        if (!(getLayoutManager() instanceof LinearLayoutManager) || pagerListener == null) {
            return;
        }
        int page = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (page == NO_POSITION) {
            return;
        }
        // On the first report, previous is the page itself: page 0 after a reset gives
        // onPageChanged(0, 0), and a later rest on page 1 gives (0, 1).
        int previous = currentPage == -1 ? page : currentPage;
        currentPage = page;
        pagerListener.onPageChanged(previous, page);
    }
}
