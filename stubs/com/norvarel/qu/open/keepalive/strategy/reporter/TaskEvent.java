/*
 * Holds the four constructor values, returned unchanged by the getters.
 */
package com.norvarel.qu.open.keepalive.strategy.reporter;

/**
 * Stand-in for the keep-alive runtime's task event: event, page, topic and extra info.
 */
public class TaskEvent {

    private final String event;
    private final String page;
    private final String topic;
    private final Object extendInfo;

    public TaskEvent(String event, String page, String topic, Object extendInfo) {
        this.event = event;
        this.page = page;
        this.topic = topic;
        this.extendInfo = extendInfo;
    }

    public String getEvent() {
        return event;
    }

    public String getPage() {
        return page;
    }

    public String getTopic() {
        return topic;
    }

    public Object getExtendInfo() {
        return extendInfo;
    }
}
