package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

/**
 * Results of the comment requests.
 */
public interface CommentCallback {
    void onCommentList(List<CommentModel> data, int total, boolean isFromRefresh, String commentPlaceTxt, String replyPlaceTxt);

    void onReplyList(List<CommentModel> models, String commentPlaceTxt, String replyPlaceTxt);

    void onReplyAdded(CommentModel model);

    void onReplyError(String msg);

    void onDetailError(String msg);

    void onDetailLoaded(CommentModel commentModel);
}
