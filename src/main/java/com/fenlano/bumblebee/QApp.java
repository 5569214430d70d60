/*
 * Application entry point that runs the base class set-up first. It then initialises the
 * preference store, records there that the process started cold, and initialises the ringtone
 * helper. Last, it registers the keep-alive handlers and runs them. getInstance returns the base
 * class's stored instance cast to this type.
 */
package com.fenlano.bumblebee;

import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.ring.RingtoneHelper;
import com.fenlano.bumblebee.keepalive.ContextKeepAliveHandler;
import com.fenlano.bumblebee.keepalive.JobKeepAliveHandler;
import com.fenlano.bumblebee.keepalive.ProcessKeepAliveHandler;
import com.fenlano.bumblebee.keepalive.ReleaseKeepAliveHandler;
import com.fenlano.bumblebee.keepalive.ServiceKeepAliveHandler;
import com.fenlano.bumblebee.keepalive.TaskEventTracker;
import com.norvarel.framework.keepalive.jfkeepalive.KeepAliveManager2;
import com.fenlano.bumblebee.video.app.CommunityApplication;

/**
 * The app's Application: the platform set-up of MultiDexApplication, then the app's preferences,
 * with this start marked as a cold one, and the keep-alive handlers.
 */
public class QApp extends CommunityApplication {

    /**
     * The cast holds only while this class is the application class of the process; any other
     * CommunityApplication instance makes it throw ClassCastException.
     */
    public static QApp getInstance() {
        return (QApp) CommunityApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The next line calls PreferenceHelper.getInstance, so init must run before it.
        PreferenceHelper.init(this);
        // This is written on every process start, so the flag reads true until some other code
        // sets it to false.
        PreferenceHelper.getInstance().putBoolean("key_start_mode_is_cold", true);
        RingtoneHelper.getInstance().init(this);
        initKeepAlive();
    }

    /**
     * Registers the keep-alive handlers and their event reporter with the keep-alive manager, and
     * runs them.
     */
    private void initKeepAlive() {
        // The reporter is set before any handler is registered, so it is already in place when
        // runHandlers starts them.
        KeepAliveManager2.setReporter(new TaskEventTracker());
        KeepAliveManager2.register(new ContextKeepAliveHandler());
        KeepAliveManager2.register(new ServiceKeepAliveHandler());
        KeepAliveManager2.register(new JobKeepAliveHandler());
        KeepAliveManager2.register(new ProcessKeepAliveHandler());
        KeepAliveManager2.register(new ReleaseKeepAliveHandler());
        KeepAliveManager2.runHandlers();
    }

    /**
     * The perf monitor, and with it the TT ad SDK, is on.
     */
    @Override
    protected boolean isPerfMonitorEnabled() {
        return true;
    }
}
