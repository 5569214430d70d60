package com.qtt.perfmonitor.net.interceptor;

import com.norvarel.open.qbase.perf.PerfConfig;

/**
 * Stand-in for the perf monitor's network interceptor; keeps its switch only.
 */
public class NetMonitorInterceptor {

    private final boolean enabled;

    public NetMonitorInterceptor(PerfConfig config, boolean enabled) {
        this.enabled = enabled;
    }
}
