package com.norvarel.qukan.time;

/**
 * Stand-in for the platform's server clock: keeps the offset from the server time it is given.
 */
public class TimeConfig {

    private static final TimeConfig INSTANCE = new TimeConfig();
    private long pendingServerTime;
    private long offset;

    public static TimeConfig getInstance() {
        return INSTANCE;
    }

    public void setServerTime(long serverTime) {
        pendingServerTime = serverTime;
    }

    /**
     * Takes the server time set last as now.
     */
    public void apply() {
        offset = pendingServerTime - System.currentTimeMillis();
    }

    /**
     * The server's time now.
     */
    public long currentTime() {
        return System.currentTimeMillis() + offset;
    }
}
