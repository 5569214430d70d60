/*
 * Wired to the reply-count label in ReplayListView. A tap calls openReplyDetail, which sends
 * logged-out users to login and everyone else to the comment detail page.
 */
package com.fenlano.bumblebee.video.comment.widgets;

import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class ReplayNumClickListener implements View.OnClickListener
{
    private final ReplayListView replyListView;

    ReplayNumClickListener(ReplayListView replyListView)
    {
        this.replyListView = replyListView;
    }

    @Override
    public void onClick(View v)
    {
        MethodBeat.i(1538);
        replyListView.openReplyDetail(v);
        MethodBeat.o(1538);
    }
}
