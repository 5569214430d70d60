package com.norvarel.framework.core.common;

import android.content.Context;

/**
 * Stand-in for the framework's application-context holder.
 */
public final class App {

    private static Context context;

    private App() {
    }

    public static void setApplicationContext(Context applicationContext) {
        context = applicationContext;
    }

    public static Context get() {
        return context;
    }

    /**
     * Release build: the debug switch is off.
     */
    public static boolean isDebug() {
        return false;
    }
}
