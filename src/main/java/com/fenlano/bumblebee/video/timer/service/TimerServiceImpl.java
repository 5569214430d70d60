/*
 * Forwards each TimerService call to the TimerManager singleton, so all timer state lives there
 * and every caller drives the same timer. stop maps to destroy, pause to pauseWhenVideoEnd and
 * reset to startWhenVideoStart.
 */
package com.fenlano.bumblebee.video.timer.service;

import android.app.Activity;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.fenlano.bumblebee.video.timer.manager.TimerManager;

/**
 * The timer service on {@link TimerManager}.
 */
@QkServiceDeclare(api = TimerService.class, singleton = true)
public class TimerServiceImpl implements TimerService {

    @Override
    public void start(Activity activity) {
        TimerManager.getInstance().attachToActivity(activity);
    }

    @Override
    public void setPageName(String pageName) {
        TimerManager.getInstance().setSource(pageName);
    }

    @Override
    public void stop() {
        TimerManager.getInstance().destroy();
    }

    @Override
    public void pause() {
        TimerManager.getInstance().pauseWhenVideoEnd();
    }

    @Override
    public void reset() {
        TimerManager.getInstance().startWhenVideoStart();
    }
}
