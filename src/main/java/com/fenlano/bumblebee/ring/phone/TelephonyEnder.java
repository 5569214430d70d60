/*
 * Ends a call below API 28 through hidden platform classes. By reflection it gets the telephony
 * binder from ServiceManager.getService, wraps it as ITelephony and invokes endCall. Any failure
 * along that chain is printed and the ring video is stopped.
 */
package com.fenlano.bumblebee.ring.phone;

import android.os.IBinder;

import com.android.internal.telephony.ITelephony;
import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.callback.OnFinishCallback;
import com.fenlano.bumblebee.ring.ring.RingVideoPlayer;

import java.lang.reflect.Method;

public class TelephonyEnder implements OnFinishCallback {
    @Override
    public void onFinish() {
        MethodBeat.i(90);
        Class<?> c = null;
        try {
            c = BaseApplication.getInstance().getClassLoader().loadClass("android.os.ServiceManager");
            Method method = c.getDeclaredMethod("getService", String.class);
            // getService is static, so invoke receives a null target. The service name is
            // TELEPHONY_SERVICE.
            IBinder binder = (IBinder) method.invoke(null, new Object[] {BaseApplication.getInstance().TELEPHONY_SERVICE});
            ITelephony telephony = ITelephony.Stub.asInterface(binder);
            ITelephony.class.getMethod("endCall").invoke(telephony);
        } catch (Exception e) {
            e.printStackTrace();
            RingVideoPlayer.getInstance().stop();
        }
        MethodBeat.o(90);
    }
}
