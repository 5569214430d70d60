/*
 * Picks one call-ending and one call-answering strategy when constructed, based on device checks
 * and API level, and holds them behind the two callback interfaces. onDone answers and onFinish
 * ends the call. Each delegates to its strategy, catches any Exception it throws, and then stops
 * RingVideoPlayer whether or not the delegate succeeded.
 */
package com.fenlano.bumblebee.ring.phone;

import android.os.Build;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.callback.OnDoneCallback;
import com.fenlano.bumblebee.ring.callback.OnFinishCallback;
import com.fenlano.bumblebee.ring.ring.RingVideoPlayer;

public class CallController implements OnDoneCallback, OnFinishCallback {

    private OnFinishCallback ender;
    private OnDoneCallback answerer;

    public CallController() {
        MethodBeat.i(91);
        initEnder();
        initAnswerer();
        MethodBeat.o(91);
    }

    /**
     * Checks run in order and the first match wins: the device-specific ender, then TelecomEnder
     * on API 28 and up, then the reflective TelephonyEnder. For example, a non-matching device on
     * API 27 gets TelephonyEnder.
     */
    private void initEnder() {
        MethodBeat.i(92);
        if (DeviceSpecificEnder.isSupportedDevice()) {
            ender = new DeviceSpecificEnder();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ender = new TelecomEnder();
        } else {
            ender = new TelephonyEnder();
        }
        MethodBeat.o(92);
    }

    /**
     * The first match wins: the device-model check, then API 26 and up, then API 21 and up, then
     * the key-event fallback. For example, API 24 gets MediaSessionAnswerer and API 27 gets
     * TelecomAnswerer.
     */
    private void initAnswerer() {
        MethodBeat.i(93);
        if (CoolpadAnswerer.isCoolpadDevice()) {
            answerer = new CoolpadAnswerer();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            answerer = new TelecomAnswerer();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            answerer = new MediaSessionAnswerer();
        } else {
            answerer = new MediaKeyAnswerer();
        }
        MethodBeat.o(93);
    }

    /**
     * A failure while answering is only printed, so the ring video still stops.
     */
    @Override
    public void onDone() {
        MethodBeat.i(94);
        try {
            if (answerer != null) {
                answerer.onDone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RingVideoPlayer.getInstance().stop();
        MethodBeat.o(94);
    }

    /**
     * As with onDone, the video stop runs even when ending the call throws.
     */
    @Override
    public void onFinish() {
        MethodBeat.i(95);
        try {
            if (ender != null) {
                ender.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RingVideoPlayer.getInstance().stop();
        MethodBeat.o(95);
    }
}
