package com.fenlano.bumblebee.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the "inconsistency detected" crash RecyclerView raises when
 * its data changes during a layout pass: that layout is skipped and the next one catches up.
 */
public class FixBugLinearLayoutManager extends LinearLayoutManager {

    public FixBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("FixBugLinearLayoutManager", "layout skipped", e);
        }
    }
}
