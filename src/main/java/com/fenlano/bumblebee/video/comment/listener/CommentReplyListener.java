package com.fenlano.bumblebee.video.comment.listener;

import com.fenlano.bumblebee.video.comment.model.CommentItemModel;

/**
 * Told when a comment or reply row is tapped.
 */
public interface CommentReplyListener {
    void onItemChildClick(CommentItemModel item);
}
