package com.fenlano.bumblebee.video.comment.widgets;

import android.support.v4.app.FragmentManager;

import com.fenlano.bumblebee.video.comment.contract.CommentInputContract;

/**
 * The comment input box, a service found through the ServiceLocator. Declared here with the call
 * the comment sheet makes; the comments issue provides the implementation.
 */
public interface CommentInputDialog {

    /**
     * Shows the input box with the hint, taking at most maxLength characters, and reports to the
     * listener; returns the box shown.
     */
    CommentInputDialog show(FragmentManager fragmentManager, String hint, int maxLength, CommentInputContract.Listener listener);
}
