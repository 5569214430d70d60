/*
 * Pads each grid cell so a fixed spacing is split evenly across columns, taking the column as
 * adapter position modulo spanCount, so items must fill rows in order. With includeEdge the outer
 * edges, the first row's top and every bottom also get the full spacing; without it only the gaps
 * between cells do.
 */
package com.fenlano.bumblebee.video.user.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int Spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = Spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MethodBeat.i(1474);
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns get left 30, 20, 10 and right 10,
            // 20, 30, so every gap and outer edge is 30; integer division can lose a pixel for
            // other values.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
        MethodBeat.o(1474);
    }
}
