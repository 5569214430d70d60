package com.norvarel.framework.keepalive.jfkeepalive;

import android.app.Application;
import android.content.Context;

import com.norvarel.qu.open.keepalive.KeepAliveHandler;
import com.norvarel.qu.open.keepalive.strategy.reporter.ITaskEventReporter;
import com.norvarel.qu.open.keepalive.strategy.reporter.TaskEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the framework's keep-alive manager. Holds the app's keep-alive handlers and runs
 * them; the daemon, process and watchmen steps it is asked for are only recorded (no daemons can
 * be had here).
 */
public final class KeepAliveManager2 {

    private static final List<KeepAliveHandler> HANDLERS = new ArrayList<>();
    private static final List<String> STEPS = new ArrayList<>();
    private static ITaskEventReporter reporter;

    private KeepAliveManager2() {
    }

    /**
     * Adds a handler run by {@link #runHandlers()}, in place of one of the same class.
     */
    public static synchronized void register(KeepAliveHandler handler) {
        for (int i = HANDLERS.size() - 1; i >= 0; i--) {
            if (HANDLERS.get(i).getClass() == handler.getClass()) {
                HANDLERS.remove(i);
            }
        }
        HANDLERS.add(handler);
    }

    /**
     * Sets the reporter told of each handler run.
     */
    public static synchronized void setReporter(ITaskEventReporter taskEventReporter) {
        reporter = taskEventReporter;
    }

    /**
     * Runs every registered handler once, in order, reporting each run.
     */
    public static void runHandlers() {
        List<KeepAliveHandler> copy;
        synchronized (KeepAliveManager2.class) {
            copy = new ArrayList<>(HANDLERS);
        }
        for (KeepAliveHandler handler : copy) {
            handler.run();
            if (reporter != null) {
                reporter.report(new TaskEvent("handler_run", "keepalive", "keepalive",
                        handler.getClass().getSimpleName()));
            }
        }
    }

    public static synchronized void initDaemon(Context context) {
        STEPS.add("initDaemon");
    }

    public static synchronized void initAllProcesses(Application application) {
        STEPS.add("initAllProcesses");
    }

    public static synchronized void initRemoteProcess(Application application) {
        STEPS.add("initRemoteProcess");
    }

    public static synchronized void startWatchmen() {
        STEPS.add("startWatchmen");
    }

    /**
     * The steps asked for so far, in order.
     */
    public static synchronized List<String> steps() {
        return Collections.unmodifiableList(new ArrayList<>(STEPS));
    }
}
