package com.fenlano.bumblebee.video.timer.manager;

/**
 * What the floating timer view tells its page.
 */
public interface TimerPageListener {

    /**
     * A lap has run to its end.
     */
    void onTimerComplete();

    /**
     * The view was dragged to a new place.
     */
    void onTimerMoved();

    /**
     * The view was tapped.
     */
    void onTimerClick();

    /**
     * The wait started by TimerView.startCountdown has run out.
     */
    void onCountdownEnd();
}
