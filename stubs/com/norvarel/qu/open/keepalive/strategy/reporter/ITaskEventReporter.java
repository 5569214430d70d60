package com.norvarel.qu.open.keepalive.strategy.reporter;

/**
 * Stand-in for the keep-alive runtime's event reporter.
 */
public interface ITaskEventReporter {

    void report(TaskEvent event);

    void report(ProcLifetimeEvent event);
}
