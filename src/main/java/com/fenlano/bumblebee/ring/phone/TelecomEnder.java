/*
 * Ends the current call through TelecomManager.endCall on API 28 and up. It skips the call when
 * the service is null, and leaves any exception, such as a missing permission, to the caller.
 */
package com.fenlano.bumblebee.ring.phone;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.callback.OnFinishCallback;

public class TelecomEnder implements OnFinishCallback {
    @Override
    public void onFinish() {
        MethodBeat.i(89);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) BaseApplication.getInstance().getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                telecomManager.endCall();
            }
        }
        MethodBeat.o(89);
    }
}
