/*
 * A KeepAliveHandler whose run() takes the base context from the QApp config and hands it to
 * KeepAliveManager2.initDaemon, doing nothing when that context is null.
 */
package com.fenlano.bumblebee.keepalive;

import android.content.Context;

import com.norvarel.framework.keepalive.jfkeepalive.KeepAliveManager2;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * 常驻进程 执行 context 需要提供的接口
 */
public class ContextKeepAliveHandler extends KeepAliveHandler {
    /**
     * Uses the QApp from com.norvarel.qu.open, not the app's own class.
     */
    private final String tag;

    public ContextKeepAliveHandler() {
        MethodBeat.i(3892);
        tag = ContextKeepAliveHandler.class.getSimpleName();
        MethodBeat.o(3892);
    }

    @Override
    public void run() {
        MethodBeat.i(3893);
        Context context = QApp.getConfig().getBaseContext();
        // A null context skips daemon setup instead of passing null on.
        if (context != null) {
            KeepAliveManager2.initDaemon(context);
        }
        MethodBeat.o(3893);
    }
}
