package com.norvarel.qukan.pop;

import android.app.Activity;

/**
 * Stand-in for the popup manager's layer: the priority, type and state of one popup.
 */
public class PopLayer {

    private int priority;
    private int type;
    private int state;

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return priority;
    }

    public int getPopPriority() {
        return priority;
    }

    public int getPopType() {
        return type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPopState(int state) {
        setState(state);
    }

    /**
     * Told when a popup has gone away.
     */
    public interface DismissListener {
        void onDismiss(Activity activity, PopLayer popLayer);
    }
}
