package com.fenlano.bumblebee.video.comment.listener;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * Told about a comment posted from a comment sheet.
 */
public interface CommentListener {
    void onComment(CommentModel commentModel);
}
