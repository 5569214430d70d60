package com.fenlano.bumblebee.video.timer.service;

import android.app.Activity;

/**
 * The app's door to the floating reading timer: a page shows it and drives it as its video plays.
 */
public interface TimerService {

    /**
     * Puts the timer on the activity's screen.
     */
    void start(Activity activity);

    /**
     * The page name its reports carry.
     */
    void setPageName(String pageName);

    /**
     * Takes the timer off the screen, keeping its progress.
     */
    void stop();

    /**
     * The video stopped: the timer stops counting.
     */
    void pause();

    /**
     * The video plays (again): the timer counts on.
     */
    void reset();
}
