package com.fenlano.bumblebee.video.user.widgets;

import android.view.View;

import com.chad.library.a.a.b_2;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Relays the adapter's item click to the moment view's package-private onItemClick.
 */
final class ItemClickForwarder implements b_2.b {

    private final CommunityUserMomentDetailView view;

    ItemClickForwarder(CommunityUserMomentDetailView view) {
        this.view = view;
    }

    @Override
    public void a(b_2 adapter, View view, int position) {
        MethodBeat.i(1564);
        this.view.onItemClick(adapter, view, position);
        MethodBeat.o(1564);
    }
}
