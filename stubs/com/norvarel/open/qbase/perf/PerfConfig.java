package com.norvarel.open.qbase.perf;

/**
 * Stand-in for the platform's perf-monitor settings: the app id, channel, report interval and
 * log hosts, with every hook switched off.
 */
public class PerfConfig {

    private final String appId;
    private final String channel;
    private final int reportIntervalMs;
    private final String logServerHosts;

    public PerfConfig(String appId, String channel, int reportIntervalMs, String logServerHosts) {
        this.appId = appId;
        this.channel = channel;
        this.reportIntervalMs = reportIntervalMs;
        this.logServerHosts = logServerHosts;
    }

    public boolean isHookLooperEnabled() {
        return false;
    }

    public boolean isHookEglEnabled() {
        return false;
    }

    public boolean isLooperTaskEnabled() {
        return false;
    }
}
