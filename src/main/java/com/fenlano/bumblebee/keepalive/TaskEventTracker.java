/*
 * Adapts keep-alive task events to DataTracker. Each TaskEvent's event, page, topic and extra info
 * are copied into a new tracking event, which is sent at once with trackImmediate. Process
 * lifetime events are accepted but produce no tracking.
 */
package com.fenlano.bumblebee.keepalive;

import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qu.open.keepalive.strategy.reporter.ITaskEventReporter;
import com.norvarel.qu.open.keepalive.strategy.reporter.ProcLifetimeEvent;
import com.norvarel.qu.open.keepalive.strategy.reporter.TaskEvent;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class TaskEventTracker implements ITaskEventReporter {

    @Override
    public void report(TaskEvent event) {
        MethodBeat.i(3887);
        DataTracker.newEvent()
                .event(event.getEvent())
                .page(event.getPage())
                .topic(event.getTopic())
                .extendInfo(event.getExtendInfo())
                .trackImmediate();
        MethodBeat.o(3887);
    }

    @Override
    public void report(ProcLifetimeEvent event) {

    }
}
