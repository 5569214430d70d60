package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * The comment input dialog's contract with the screen that opens it.
 */
public interface CommentInputContract {

    /**
     * The screen behind the input dialog: names the post commented on and hears the outcome.
     */
    interface Listener {

        /** The post the comment is for. */
        String getPostId();

        /** The text typed so far. */
        void onInputChanged(String text);

        /** The server accepted the comment. */
        void onCommentPosted(CommentModel commentModel);

        /** The comment could not be posted. */
        void onCommentFailed(String error);

        /** A comment was deleted. */
        void onCommentDeleted(CommentModel commentModel);
    }
}
