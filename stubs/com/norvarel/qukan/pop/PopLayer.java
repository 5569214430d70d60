package com.norvarel.qukan.pop;

/**
 * Stand-in for the popup manager's layer: the priority and state of one popup.
 */
public class PopLayer {

    private int priority;
    private int state;

    /**
     * Told when a popup has gone away.
     */
    public interface DismissListener {
        void onDismiss(android.app.Activity activity, PopLayer popLayer);
    }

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

    /**
     * The same as {@link #setState(int)}.
     */
    public void setStatus(int state) {
        this.state = state;
    }
}
