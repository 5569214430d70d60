/*
 * Narrows the generic row-click callback: onItemChildClick is routed by default to replyToComment,
 * so implementers write only the reply action.
 */
package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentItemModel;

/**
 * The comment sheet as the rows' listener: a reply to a comment opens the input for it.
 */
public interface CommentItemCallback extends CommentReplyListener {

    /** Opens the input to answer the comment. */
    void replyToComment(CommentItemModel itemModel);

    @Override
    default void onItemChildClick(CommentItemModel itemModel) {
        // Every tap reported by a row becomes a reply to that row's comment.
        replyToComment(itemModel);
    }
}
