package com.fenlano.bumblebee.video.timer.service;

import android.app.Activity;

/**
 * The reading timer shown over video pages. Declared here with the calls the video feed makes;
 * TimerServiceImpl provides the implementation (registered with @QkServiceDeclare).
 */
public interface TimerService {

    /** Shows and starts the timer on the screen. */
    void start(Activity activity);

    /** Names the page the time is counted for. */
    void setPageName(String pageName);

    /** Stops the timer and takes it off the screen. */
    void stop();

    /** Pauses counting. */
    void pause();

    /** Counts again after a pause. */
    void reset();
}
