// Stand-in for the ad SDK's activity start helper (com.belratia.sdk.util.ActivityStarter).
package com.belratia.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities without letting a failure reach the caller.
 */
public class ActivityStarter {

    /** Starts the activity; returns false when the start threw. */
    public static boolean startActivitySafely(Context context, Intent intent, Bundle options) {
        try {
            context.startActivity(intent, options);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
