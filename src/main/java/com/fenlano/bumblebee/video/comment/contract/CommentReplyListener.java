package com.fenlano.bumblebee.video.comment.contract;

/**
 * Rows of the comment sheet report reply taps through this; it is the reply-list listener too.
 */
public interface CommentReplyListener extends com.fenlano.bumblebee.video.comment.listener.CommentReplyListener {
}
