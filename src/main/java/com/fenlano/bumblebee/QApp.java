package com.fenlano.bumblebee;

import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.ring.RingtoneHelper;
import com.fenlano.bumblebee.video.app.CommunityApplication;

/**
 * The app's Application: the platform set-up of MultiDexApplication, then the app's preferences,
 * with this start marked as a cold one.
 */
public class QApp extends CommunityApplication {

    public static QApp getInstance() {
        return (QApp) CommunityApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.init(this);
        PreferenceHelper.getInstance().putBoolean("key_start_mode_is_cold", true);
        RingtoneHelper.getInstance().init(this);
    }

    /**
     * The perf monitor, and with it the TT ad SDK, is on.
     */
    @Override
    protected boolean isPerfMonitorEnabled() {
        return true;
    }
}
