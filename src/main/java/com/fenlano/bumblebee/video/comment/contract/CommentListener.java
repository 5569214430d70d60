package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * Told when the sheet posted a comment.
 */
public interface CommentListener {
    void onCommentAdded(CommentModel commentModel);
}
