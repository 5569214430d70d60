/*
 * Forwards a click on a user video row to the adapter's notifyClick with the model captured at
 * bind time, passing the clicked view along.
 */
package com.fenlano.bumblebee.video.main.square;

import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;

final class SquareClickListener implements View.OnClickListener {

    private final CommunitySquareAdapter adapter;
    private final CommunitySquareModel model;

    SquareClickListener(CommunitySquareAdapter squareAdapter, CommunitySquareModel squareModel) {
        adapter = squareAdapter;
        model = squareModel;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1551);
        // No throttle or post id check is made here.
        adapter.notifyClick(model, v);
        MethodBeat.o(1551);
    }
}
