/*
 * Relays BaseQuickAdapter item clicks to RingCategoryFragment.onItemClick with the same adapter,
 * view and position, so the fragment's own method handles the click while this object is the one
 * registered with the adapter.
 */
package com.fenlano.bumblebee.ring.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qtt.perfmonitor.trace.core.MethodBeat;

final class RingCategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private final RingCategoryFragment fragment;

    RingCategoryItemClickListener(RingCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MethodBeat.i(1532);
        fragment.onItemClick(baseQuickAdapter, view, i);
        MethodBeat.o(1532);
    }
}
