package com.fenlano.bumblebee.video.comment.contract;

/**
 * The comment input box's contract.
 */
public class CommentInputContract {

    /**
     * Told what the input box holds and how posting went.
     */
    public interface Listener {
        void onInputChanged(String text);
    }
}
