package com.fenlano.bumblebee.video.comment.contract;

import com.fenlano.bumblebee.video.comment.model.CommentItemModel;

/**
 * The comment sheet's row actions: a tap on a row opens a reply to it.
 */
public interface CommentItemCallback extends CommentReplyListener {

    void replyToComment(CommentItemModel itemModel);

    @Override
    default void onItemChildClick(CommentItemModel item) {
        replyToComment(item);
    }
}
