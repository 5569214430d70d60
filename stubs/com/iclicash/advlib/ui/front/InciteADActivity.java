package com.iclicash.advlib.ui.front;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the iclicash SDK's incentive-video screen. It plays no video: it reports the video
 * shown, watched to the end, rewarded and closed, in that order, on the main thread; without an
 * ad slot ("adslotid" in the extras) it reports a failure.
 */
public class InciteADActivity {

    private InciteADActivity() {
    }

    /**
     * Shows the incentive video of the extras' slot over the activity.
     */
    public static void showInciteVideo(Activity activity, Object unused, final Bundle extras,
                                       final InciteVideoListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (extras == null || TextUtils.isEmpty(extras.getString("adslotid"))) {
                    listener.onVideoFail(extras);
                    return;
                }
                listener.onADShow(extras);
                listener.onVideoComplete(extras);
                listener.onReward(extras);
                listener.onADClose(extras);
            }
        });
    }
}
