package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

/**
 * The comment sheet as CommentPresenter's view: each presenter result reaches the sheet's own
 * handler of the same meaning.
 */
public interface CommentView extends CommentCallbacks.CommentActionListener {

    void onCommentsLoaded(List<CommentModel> comments, int total, boolean isRefresh, String commentTips, String inputHint);

    void onCommentsRefreshed(List<CommentModel> comments, String commentTips, String inputHint);

    void onCommentPosted(CommentModel commentModel);

    void onCommentFailed(String error);

    void onCommentDeleted(CommentModel commentModel);

    @Override
    default void showComments(List<CommentModel> data, int total, boolean isFromRefresh, String commentPlaceTxt, String replyPlaceTxt) {
        onCommentsLoaded(data, total, isFromRefresh, commentPlaceTxt, replyPlaceTxt);
    }

    @Override
    default void showReplies(List<CommentModel> models, String commentPlaceTxt, String replyPlaceTxt) {
        onCommentsRefreshed(models, commentPlaceTxt, replyPlaceTxt);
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
        onCommentFailed(msg);
    }

    @Override
    default void showDetailLoaded(CommentModel commentModel) {
    }
}
