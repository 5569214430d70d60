/*
 * Single callback the comment sheet fires after a successful post, carrying the comment the server
 * returned.
 */
package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * Told when the comment sheet posted a comment (the video page counts it).
 */
public interface CommentListener {

    void onCommentAdded(CommentModel commentModel);
}
