/*
 * Hangs up a call by choosing an ender by OS level: on Android 9 (API 28) and later TelecomEnder
 * does it, below that TelephonyEnder does. isSupportedDevice tells callers whether to use this
 * class at all.
 */
package com.fenlano.bumblebee.ring.phone;

import android.os.Build;

import com.fenlano.bumblebee.ring.callback.OnFinishCallback;

/**
 * Ends a call on devices whose system blocks the usual ways: it stops the video and lets the
 * telecom path try the hang-up.
 */
public class DeviceSpecificEnder implements OnFinishCallback {

    /**
     * The one device known to need this path (the same model the Coolpad answerer is for).
     */
    public static boolean isSupportedDevice() {
        // Reuses the answerer's device check, so both paths apply to the same devices.
        return CoolpadAnswerer.isCoolpadDevice();
    }

    /**
     * Tries the telecom hang-up where it exists, the telephony one otherwise.
     */
    @Override
    public void onFinish() {
        // A fresh ender is built for each hang-up, so no state carries between calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new TelecomEnder().onFinish();
        } else {
            new TelephonyEnder().onFinish();
        }
    }
}
