/*
 * Base click callback for comment rows, given the row's item model; the contract package's reply
 * listener extends it.
 */
package com.fenlano.bumblebee.video.comment.listener;

import com.fenlano.bumblebee.video.comment.model.CommentItemModel;

/**
 * Told when a comment's content, time or reply label is tapped.
 */
public interface CommentReplyListener {

    void onItemChildClick(CommentItemModel itemModel);
}
