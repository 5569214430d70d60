/*
 * A KeepAliveHandler whose run() logs under its class name and then calls
 * KeepAliveManager2.initDaemon with the application's own QApp instance.
 */
package com.fenlano.bumblebee.keepalive;

import com.norvarel.framework.keepalive.jfkeepalive.KeepAliveManager2;
import com.norvarel.platform.log.Log2;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.QApp;

public class ServiceKeepAliveHandler extends KeepAliveHandler {
    /**
     * Simple class name, used as the log tag in run().
     */
    private final String tag;

    public ServiceKeepAliveHandler() {
        MethodBeat.i(3894);
        tag = ServiceKeepAliveHandler.class.getSimpleName();
        MethodBeat.o(3894);
    }

    @Override
    public void run() {
        MethodBeat.i(3895);
        Log2.log(tag, "run()");
        KeepAliveManager2.initDaemon(QApp.getInstance());
        MethodBeat.o(3895);
    }
}
