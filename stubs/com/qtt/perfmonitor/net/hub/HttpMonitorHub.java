package com.qtt.perfmonitor.net.hub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the perf monitor's network hub: holds its interceptors, watches no traffic.
 */
public class HttpMonitorHub {

    private static final HttpMonitorHub INSTANCE = new HttpMonitorHub();
    private final List<Object> interceptors = new ArrayList<>();

    public static HttpMonitorHub getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one interceptor.
     */
    public void addInterceptor(Object interceptor) {
        interceptors.add(interceptor);
    }
}
