/*
 * Answers the ringing call through TelecomManager on API 26 and up. The ring video is stopped only
 * on failure, for example a missing answer-call permission or a null service.
 */
package com.fenlano.bumblebee.ring.phone;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.callback.OnDoneCallback;
import com.fenlano.bumblebee.ring.ring.RingVideoPlayer;

public class TelecomAnswerer implements OnDoneCallback {

    @Override
    public void onDone() {
        MethodBeat.i(88);
        try {
            // Repeats CallController's API check, so that direct use of the class on older
            // platforms skips the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelecomManager telecomManager = (TelecomManager) BaseApplication.getInstance().getSystemService(Context.TELECOM_SERVICE);
                telecomManager.acceptRingingCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
            RingVideoPlayer.getInstance().stop();
        }
        MethodBeat.o(88);
    }
}
