/*
 * The default methods map each presenter call onto the sheet's own names, so an implementer writes
 * only the four on… methods. Post errors and detail errors both end in onCommentFailed, and
 * showDetailLoaded is ignored.
 */
package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

/**
 * The comment sheet as a view: what it shows for loaded, empty and posted comments. The
 * presenter's calls (CommentCallbacks.CommentActionListener) are passed on to these.
 */
public interface CommentView extends CommentCallbacks.CommentActionListener {

    /** Shows a page of comments; a refresh replaces the list. */
    void onCommentsLoaded(List<CommentModel> comments, int total, boolean isRefresh, String commentTips, String inputHint);

    /** Shows the empty state of a post without comments (or a failed first page). */
    void onCommentsRefreshed(List<CommentModel> comments, String commentTips, String inputHint);

    /** Shows a comment the server accepted. */
    void onCommentPosted(CommentModel commentModel);

    /** Shows why a comment could not be posted or loaded. */
    void onCommentFailed(String error);

    @Override
    default void showComments(List<CommentModel> data, int total, boolean isRefresh, String commentTips, String inputHint) {
        onCommentsLoaded(data, total, isRefresh, commentTips, inputHint);
    }

    @Override
    default void showReplies(List<CommentModel> models, String commentTips, String inputHint) {
        onCommentsRefreshed(models, commentTips, inputHint);
    }

    @Override
    default void showReplyAdded(CommentModel model) {
        onCommentPosted(model);
    }

    @Override
    default void showReplyError(String msg) {
        onCommentFailed(msg);
    }

    @Override
    default void showDetailError(String msg) {
        // Detail errors share the post-failure path, so the sheet cannot tell them apart.
        onCommentFailed(msg);
    }

    /**
     * A loaded detail is dropped unless an implementer overrides this method.
     */
    @Override
    default void showDetailLoaded(CommentModel model) {
    }
}
