// Stand-in for the ad SDK's context holder (com.bytedance.sdk.openadsdk.core.m).
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/**
 * Keeps the application context the SDK was started with.
 */
public class m {

    private static Context context;

    /** Returns the kept context, or null before the SDK was started. */
    public static Context a() {
        return context;
    }

    /** Keeps the context. */
    public static void a(Context appContext) {
        context = appContext;
    }
}
