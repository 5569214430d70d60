package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

/**
 * What CommentRequest hands back: a page of comments, the empty/failed placeholder list, a posted
 * reply, and a comment's detail.
 */
public interface CommentCallback {

    /** A page of comments; isFromRefresh is true for the first page. */
    void onCommentList(List<CommentModel> data, int total, boolean isFromRefresh, String commentPlaceTxt, String replyPlaceTxt);

    /** The single placeholder row shown when the first page is empty or failed. */
    void onReplyList(List<CommentModel> models, String commentPlaceTxt, String replyPlaceTxt);

    /** A comment or reply the server accepted. */
    void onReplyAdded(CommentModel model);

    /** Posting failed, with the text to show. */
    void onReplyError(String msg);

    /** Loading a comment's detail failed, with the text to show. */
    void onDetailError(String msg);

    /** A comment's detail with its replies. */
    void onDetailLoaded(CommentModel commentModel);
}
