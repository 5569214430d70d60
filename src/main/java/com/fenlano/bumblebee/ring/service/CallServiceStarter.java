/*
 * Starts CallListenerService from the application instance. Any Exception thrown by the Intent
 * creation or by startService is caught and its stack trace printed, so callers get no failure
 * signal.
 */
package com.fenlano.bumblebee.ring.service;

import android.content.Intent;

import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.ring.CallListenerService;

public class CallServiceStarter {
    public static void startCallService() {
        MethodBeat.i(79);
        try {
            Intent intent = new Intent(BaseApplication.getInstance(), CallListenerService.class);
            BaseApplication.getInstance().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(79);
    }
}
