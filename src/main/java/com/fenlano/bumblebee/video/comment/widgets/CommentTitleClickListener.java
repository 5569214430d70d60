/*
 * Forwards clicks on the avatar in CommentTitleView to its package-private onAvatarClicked. That
 * method opens the author's home page once a model with a member id is set.
 */
package com.fenlano.bumblebee.video.comment.widgets;

import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class CommentTitleClickListener implements View.OnClickListener
{
    private final CommentTitleView titleView;

    CommentTitleClickListener(CommentTitleView titleView)
    {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v)
    {
        MethodBeat.i(1537);
        titleView.onAvatarClicked(v);
        MethodBeat.o(1537);
    }
}
