/*
 * A KeepAliveHandler whose run() logs under its class name and then calls
 * KeepAliveManager2.initRemoteProcess with the application's own QApp instance.
 */
package com.fenlano.bumblebee.keepalive;

import com.norvarel.framework.keepalive.jfkeepalive.KeepAliveManager2;
import com.norvarel.platform.log.Log2;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.QApp;

public class ProcessKeepAliveHandler extends KeepAliveHandler {

    /**
     * Simple class name, used as the log tag.
     */
    private final String tag;

    public ProcessKeepAliveHandler() {
        MethodBeat.i(3890);
        tag = ProcessKeepAliveHandler.class.getSimpleName();
        MethodBeat.o(3890);
    }

    @Override
    public void run() {
        MethodBeat.i(3891);
        Log2.log(tag, "run()");
        KeepAliveManager2.initRemoteProcess(QApp.getInstance());
        MethodBeat.o(3891);
    }
}
