/*
 * Contract for opening a comment sheet through a FragmentManager. Because open returns the opener
 * type, calls can be chained.
 */
package com.fenlano.bumblebee.video.comment.widgets;

import android.support.v4.app.FragmentManager;

import com.fenlano.bumblebee.video.comment.listener.CommentListView;

public interface  CommentSheetOpener {
    CommentSheetOpener open(FragmentManager manager, String page, int type, CommentListView listView);
}
