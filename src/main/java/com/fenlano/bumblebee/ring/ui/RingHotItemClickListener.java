/*
 * Child-view click handler that forwards to the static RingHotFragment.onItemChildClick; because
 * it needs no fragment instance, one shared object is built in the static initializer and exposed
 * as INSTANCE.
 */
package com.fenlano.bumblebee.ring.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qtt.perfmonitor.trace.core.MethodBeat;

final class RingHotItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    static final BaseQuickAdapter.OnItemChildClickListener INSTANCE;

    static {
        MethodBeat.i(1535);
        INSTANCE = new RingHotItemClickListener();
        MethodBeat.o(1535);
    }

    /**
     * The private constructor keeps INSTANCE the only object of this class.
     */
    private RingHotItemClickListener() {}

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MethodBeat.i(1534);
        RingHotFragment.onItemChildClick(baseQuickAdapter, view, i);
        MethodBeat.o(1534);
    }
}
