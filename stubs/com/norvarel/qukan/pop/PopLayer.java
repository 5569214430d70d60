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

    /**
     * The same as {@link #setState(int)}.
     */
    public void setStatus(int state) {
        this.state = state;
    }
}
