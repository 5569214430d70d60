/*
 * Passes whole-item clicks from a BaseQuickAdapter to the RingHotFragment instance given at
 * construction, forwarding adapter, view and position unchanged; unlike RingHotItemClickListener
 * it holds a fragment reference.
 */
package com.fenlano.bumblebee.ring.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qtt.perfmonitor.trace.core.MethodBeat;

final class RingHotItemChildListener implements BaseQuickAdapter.OnItemClickListener {

    private final RingHotFragment fragment;

    RingHotItemChildListener(RingHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MethodBeat.i(1536);
        fragment.onItemClick(baseQuickAdapter, view, i);
        MethodBeat.o(1536);
    }
}
