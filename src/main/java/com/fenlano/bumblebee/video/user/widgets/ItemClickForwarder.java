/*
 * Item-click listener that holds one detail view and hands every click, with its adapter, view and
 * position unchanged, to that view's package-private onItemClick.
 */
package com.fenlano.bumblebee.video.user.widgets;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qtt.perfmonitor.trace.core.MethodBeat;

final class ItemClickForwarder implements BaseQuickAdapter.OnItemClickListener {

    private final CommunityUserMomentDetailView view;

    ItemClickForwarder(CommunityUserMomentDetailView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(1564);
        this.view.onItemClick(adapter, view, position);
        MethodBeat.o(1564);
    }
}
