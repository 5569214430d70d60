/*
 * Bridges telephony call-state changes to the shared RingVideoPlayer: a ringing state starts
 * playback for the incoming number, and every other state stops it.
 */
package com.fenlano.bumblebee.ring.ring;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state: a ringing call plays the set ring video with the caller's
 * number; an answered or ended call stops it.
 */
public class CallStateListener extends PhoneStateListener {

    /**
     * Held for the life of the listener and handed to the player on each ring.
     */
    private final Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            RingVideoPlayer.getInstance().play(context, phoneNumber);
        } else {
            // Idle and off-hook both land here, so answering or hanging up stops the video.
            RingVideoPlayer.getInstance().stop();
        }
    }
}
