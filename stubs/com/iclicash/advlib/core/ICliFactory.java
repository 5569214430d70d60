package com.iclicash.advlib.core;

import android.content.Context;

/**
 * Stand-in for the iclicash ad SDK's factory: started with the app's context.
 */
public class ICliFactory {

    private static Context context;

    public ICliFactory(Context context) {
        ICliFactory.context = context.getApplicationContext();
    }
}
