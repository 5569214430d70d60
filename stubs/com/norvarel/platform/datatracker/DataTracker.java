package com.norvarel.platform.datatracker;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the platform's event tracker: an event is built field by field and written to
 * Android's log when tracked.
 */
public class DataTracker {

    private static final String TAG = "DataTracker";

    /**
     * Nothing to set up for the log-only tracker.
     */
    public static void init(Context context) {
    }

    /**
     * Starts a new event.
     */
    public static DataTracker newEvent() {
        return new DataTracker();
    }

    private String event;
    private String page;
    private String topic;
    private Object extendInfo;

    public DataTracker event(String event) {
        this.event = event;
        return this;
    }

    public DataTracker page(String page) {
        this.page = page;
        return this;
    }

    public DataTracker topic(String topic) {
        this.topic = topic;
        return this;
    }

    public DataTracker extendInfo(Object extendInfo) {
        this.extendInfo = extendInfo;
        return this;
    }

    /**
     * Logs the event now.
     */
    public void trackImmediate() {
        Log.i(TAG, topic + " " + page + " " + event + " " + extendInfo);
    }
}
