/*
 * A one-method hook through which the parsed timer state is passed on.
 */
package com.fenlano.bumblebee.video.timer.manager;

import com.fenlano.bumblebee.video.timer.model.TimerMoreDataBean;

/**
 * Told the timer data the server answered with.
 */
public interface TimerDataCallback {
    void onTimerData(TimerMoreDataBean timerDataBean);
}
