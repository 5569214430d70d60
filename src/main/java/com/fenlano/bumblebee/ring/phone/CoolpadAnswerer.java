/*
 * Answerer for a single device model that does not answer the call; onDone only stops the ring
 * video. isCoolpadDevice makes an exact, case-sensitive match of Build.DEVICE against one model
 * string.
 */
package com.fenlano.bumblebee.ring.phone;

import android.os.Build;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.callback.OnDoneCallback;
import com.fenlano.bumblebee.ring.ring.RingVideoPlayer;

public class CoolpadAnswerer implements OnDoneCallback {
    @Override
    public void onDone() {
        MethodBeat.i(96);
        RingVideoPlayer.getInstance().stop();
        MethodBeat.o(96);
    }

    public static boolean isCoolpadDevice() {
        MethodBeat.i(97);
        boolean isCoolpad = Build.DEVICE.equals("Coolpad8675-A");
        MethodBeat.o(97);
        return isCoolpad;
    }
}
