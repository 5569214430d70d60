/*
 * A KeepAliveHandler whose run() only calls KeepAliveManager2.startWatchmen; unlike the other
 * handlers it passes no context and writes no log.
 */
package com.fenlano.bumblebee.keepalive;

import com.norvarel.framework.keepalive.jfkeepalive.KeepAliveManager2;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class ReleaseKeepAliveHandler extends KeepAliveHandler {
    private final String tag;

    public ReleaseKeepAliveHandler() {
        MethodBeat.i(3885);
        tag = ReleaseKeepAliveHandler.class.getSimpleName();
        MethodBeat.o(3885);
    }

    @Override
    public void run() {
        MethodBeat.i(3886);
        // No arguments are passed, so this handler needs no QApp instance.
        KeepAliveManager2.startWatchmen();
        MethodBeat.o(3886);
    }

}
