/*
 * Attached to each reply row built in ReplayListView.createReplyView. A tap is passed on to that
 * list view's package-private onReplyItemClicked, along with the tapped row.
 */
package com.fenlano.bumblebee.video.comment.widgets;

import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class ReplayItemClickListener implements View.OnClickListener
{
    private final ReplayListView replyListView;

    ReplayItemClickListener(ReplayListView replyListView)
    {
        this.replyListView = replyListView;
    }

    @Override
    public void onClick(View v)
    {
        MethodBeat.i(1539);
        replyListView.onReplyItemClicked(v);
        MethodBeat.o(1539);
    }
}
