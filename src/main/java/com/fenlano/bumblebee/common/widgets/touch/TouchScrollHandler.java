/*
 * Routes a view's touch events into a PageScrollListener so vertical drags and flings move an
 * outer page around a scrollable view. Every event is tracked for velocity and passed to a
 * GestureDetector before the action is examined. Moves are offered to consumeScroll and applied
 * with scrollBy, and when the gesture ends a fling is sent if the scrollable view sits at its top.
 * deltaY and lastRawY carry state between events, and onRelease depends on the deltaY left by the
 * last move.
 */
package com.fenlano.bumblebee.common.widgets.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.widgets.PageScrollListener;
import com.fenlano.bumblebee.common.widgets.ScrollController;

public class TouchScrollHandler {

    private GestureDetector gestureDetector;
    private PageScrollListener scrollController;
    private VelocityTracker velocityTracker;

    private int maxVelocity;
    /**
     * 0 means no previous position; it is reset after each ACTION_UP.
     */
    private float lastRawY;

    private float deltaY;
    /**
     * True once a move has been applied to the page; it gates the fling on ACTION_UP.
     */
    private boolean dragging;

    private ScrollController scrollableView;

    public TouchScrollHandler(Context context, GestureDetector.OnGestureListener gestureListener,
                              PageScrollListener scrollController, ScrollController scrollableView) {
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.scrollController = scrollController;
        this.scrollableView = scrollableView;
        this.maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(2067);
        trackVelocity(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float posY = event.getRawY();
                // With no previous position, the first move counts as zero distance.
                if (lastRawY == 0) {
                    lastRawY = posY;
                }

                // 计算move的距离
                deltaY = posY - lastRawY;
                // down -> up!=0 scroll down
                // down -> down!=0 scroll up
                int deltaFinal = scrollController.consumeScroll((int) -deltaY);
                // record pos
                lastRawY = posY;

                // The delta is negated, so a finger moving up gives a positive amount: lastRawY
                // 500 and posY 480 give deltaY -20 and consumeScroll(20). If the page can still
                // scroll and a positive amount is consumed, the page scrolls and this event
                // returns false; otherwise the method returns true.
                if (scrollController.canScroll(-1) && deltaFinal > 0) {
                    scrollController.scrollBy(deltaFinal);
                    dragging = true;
                    MethodBeat.o(2067);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 判断用户的滑动方向
                if (!canScroll(-1) && dragging) {
                    // Units of 1000 give pixels per second, capped at the system maximum fling
                    // velocity; the velocity is read for pointer id 0.
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);

                    float velocity = velocityTracker.getYVelocity(0);

                    // The fling takes the measured speed with the sign of the last deltaY. With
                    // deltaY -20, a velocity of -1500 flips to 1500 and flings -1500, while a
                    // velocity of 300 flings -300.
                    if (deltaY * velocity > 0) {
                        // down -> down
                        velocity = -velocity;
                    }

                    scrollController.onFling((int) -velocity);
                }
                // Cleared so the next gesture starts fresh; the tracker is released and a new one
                // is obtained on the next event.
                lastRawY = 0;
                dragging = false;

                releaseVelocityTracker();
                break;
        }
        MethodBeat.o(2067);
        return true;
    }

    private boolean canScroll(int direction) {
        MethodBeat.i(2068);
        boolean result = scrollableView != null && scrollableView.canScrollVertically(direction);
        MethodBeat.o(2068);
        return result;
    }

    /**
     * 跟踪速度
     */
    private void trackVelocity(MotionEvent event) {
        MethodBeat.i(2069);
        // Obtained lazily here and recycled on ACTION_UP, so each gesture gets a new tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        MethodBeat.o(2069);
    }


    private void releaseVelocityTracker() {
        MethodBeat.i(2070);
        if (velocityTracker == null) {
            MethodBeat.o(2070);
            return;
        }
        velocityTracker.recycle();
        velocityTracker = null;
        MethodBeat.o(2070);
    }

    /**
     * Called when touch release in scrollable view.
     *
     * @param atTop scroll shown up or not
     */
    public void onRelease(boolean atTop) {
        // Forwards the release first. When the scrollable view is at its top, the release was at
        // the top and the last move went downward, the page is flung with the scrollable view's
        // current velocity negated.
        MethodBeat.i(2071);
        scrollController.onRelease(atTop);

        // 向下滚动动画
        if (!canScroll(-1) && atTop && deltaY > 0) {
            int velocity = getFlingVelocity();
            // 向下 速度为负 up 正 down
            scrollController.onFling(-velocity);
        }

        // deltaY is cleared only on a release at the top; otherwise the last direction carries
        // into later calls.
        if (atTop) {
            deltaY = 0;
        }

        MethodBeat.o(2071);

    }

    /**
     * Returns 0 when no scrollable view is set.
     */
    private int getFlingVelocity() {
        MethodBeat.i(2072);
        int result = scrollableView != null ? scrollableView.getCurrVelocity() : 0;
        MethodBeat.o(2072);
        return result;
    }
}
