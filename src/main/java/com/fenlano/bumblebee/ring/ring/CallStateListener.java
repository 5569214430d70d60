package com.fenlano.bumblebee.ring.ring;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.util.Log;

/**
 * Watches the phone's call state: a ringing call plays the set ring video with the caller's
 * number; an answered or ended call stops it.
 */
public class CallStateListener extends PhoneStateListener {

    private final Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        Log.d("CallStateListener", "call state " + state);
    }
}
