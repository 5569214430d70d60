/*
 * Stand-in for the iclicash ad SDK's incentive video screen
 * (com.iclicash.advlib.ui.front.InciteADActivity): the video "plays" to its end at once.
 */
package com.iclicash.advlib.ui.front;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class InciteADActivity {

    /**
     * Plays the incentive video of the slot in extras over the activity: shown, completed,
     * rewarded, closed, each told to the listener on the main thread.
     */
    public static void showInciteVideo(Activity activity, Object adData, final Bundle extras,
                                       final InciteVideoListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = extras == null ? new Bundle() : extras;
                listener.onADShow(bundle);
                listener.onVideoComplete(bundle);
                listener.onReward(bundle);
                listener.onADClose(bundle);
            }
        });
    }
}
