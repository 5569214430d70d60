/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with a fixed
 * per-dp speed taken from speedFactor; the layout behavior itself is inherited unchanged.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.qtt.perfmonitor.trace.core.MethodBeat;

public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {
    /**
     * 越大,速度越慢
     */
    private float speedFactor = 0.03F;

    private Context context;

    public ScrollSpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        MethodBeat.i(906);
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                MethodBeat.i(904);
                // The direction toward the target comes unchanged from the base class.
                PointF pointF = super.computeScrollVectorForPosition(targetPosition);
                MethodBeat.o(904);
                return pointF;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                MethodBeat.i(905);
                // The value returned is milliseconds per pixel, so a larger speedFactor gives a
                // slower scroll. At density 3, 0.03 / 3 = 0.01 ms per pixel, so 3000 px take about
                // 30 ms. Dividing by density keeps the time per dp at 0.03 ms on every screen.
                float pixelPerMillisecond = speedFactor / displayMetrics.density;
                MethodBeat.o(905);
                return pixelPerMillisecond;
            }
        };
        // The target must be set before starting; startSmoothScroll then drives the scroller
        // through this layout manager.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        MethodBeat.o(906);
    }

}
