package com.norvarel.qukan.pop;

/**
 * Stand-in for the popup manager's layer: the priority and state of one popup.
 */
public class PopLayer {

    private int priority;
    private int state;

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return priority;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The kind of popup (0 in the stand-in, which has one kind). */
    public int getPopType() {
        return 0;
    }

    public int getPopPriority() {
        return priority;
    }

    public void setPopState(int state) {
        this.state = state;
    }
}
