/*
 * Callback to the screen behind a comment sheet, fired with each comment posted from it.
 */
package com.fenlano.bumblebee.video.comment.listener;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * The screen a comment sheet was opened for: hears about comments posted in it.
 */
public interface CommentListView {

    void onCommentAdded(CommentModel commentModel);
}
