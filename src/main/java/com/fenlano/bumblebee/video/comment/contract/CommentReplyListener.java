package com.fenlano.bumblebee.video.comment.contract;

/**
 * The comment list's row listener, handed from the adapter to each row and its reply list.
 */
public interface CommentReplyListener extends com.fenlano.bumblebee.video.comment.listener.CommentReplyListener {
}
