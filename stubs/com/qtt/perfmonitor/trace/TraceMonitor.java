package com.qtt.perfmonitor.trace;

import com.qtt.perfmonitor.trace.config.TraceConfig;

/**
 * Stand-in for the perf monitor's tracer: records that it was started, traces nothing.
 */
public class TraceMonitor {

    private final TraceConfig config;
    private boolean started;

    public TraceMonitor(TraceConfig config) {
        this.config = config;
    }

    /**
     * Marks the tracer as started.
     */
    public void start() {
        started = true;
    }
}
