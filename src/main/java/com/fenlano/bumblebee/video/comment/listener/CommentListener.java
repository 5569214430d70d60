/*
 * One-method callback that receives the comment just posted.
 */
package com.fenlano.bumblebee.video.comment.listener;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * Told when a comment was posted.
 */
public interface CommentListener {

    void onComment(CommentModel commentModel);
}
