/*
 * init stores only the application and config; get() and getConfig() give null before init.
 */
package com.norvarel.qu.open;

import android.app.Application;
import android.content.Context;

import com.norvarel.open.config.QAppConfig;
import com.norvarel.open.qbase.qapp.QAppCallbacks;

/**
 * Stand-in for the maker's mini-app (web runtime) host: keeps the application, its callbacks and
 * its config.
 */
public class QApp {

    private static QApp instance;
    private static QAppConfig config;
    private final Application application;

    private QApp(Application application) {
        this.application = application;
    }

    public static void init(Application application, QAppCallbacks callbacks, QAppConfig qAppConfig, String token) {
        instance = new QApp(application);
        config = qAppConfig;
    }

    public static QApp get() {
        return instance;
    }

    public static QAppConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return application;
    }
}
