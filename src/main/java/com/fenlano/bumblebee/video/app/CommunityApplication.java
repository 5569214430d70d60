/*
 * Application subclass that gives BaseApplication a fixed channel string and an app id string. It
 * exposes the shared instance through a static getter that only delegates to
 * BaseApplication.getInstance.
 */
package com.fenlano.bumblebee.video.app;

import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class CommunityApplication extends BaseApplication {

    public static BaseApplication getInstance() {
        MethodBeat.i(407);
        BaseApplication application = BaseApplication.getInstance();
        MethodBeat.o(407);
        return application;
    }

    @Override
    protected String getChannel() {
        return "com.fenlano.bumblebee.video";
    }

    @Override
    protected String getAppId() {
        return "";
    }

}
