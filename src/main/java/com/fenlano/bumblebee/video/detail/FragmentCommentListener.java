/*
 * Forwards each posted comment to ShortVideoFragment.onCommentPosted, so the fragment receives
 * CommentListener events without implementing the interface itself.
 */
package com.fenlano.bumblebee.video.detail;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.comment.listener.CommentListener;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

final class FragmentCommentListener implements CommentListener {
    private final ShortVideoFragment fragment;

    FragmentCommentListener(ShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComment(CommentModel commentModel) {
        MethodBeat.i(1542);

        fragment.onCommentPosted(commentModel);

        MethodBeat.o(1542);
    }
}
