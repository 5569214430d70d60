package com.norvarel.open.qbase.event;

/**
 * Stand-in for the platform's data-changed event, posted on EventBus: type 1 means the user's
 * content changed and pages showing it reload.
 */
public class DataEvent {

    public int type;

    public DataEvent(int type) {
        this.type = type;
    }
}
