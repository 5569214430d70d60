/*
 * Process-wide list of activities that can finish one activity or every activity of an exact
 * class. The single instance made at class load is the shared state behind getInstance. Both
 * finish methods drop the activity from the list before calling finish on it.
 */
package com.fenlano.bumblebee.common.utils;

import android.app.Activity;

import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ActivityStack {

    /**
     * A plain ArrayList with no locking.
     */
    private List<Activity> activities;
    private static final ActivityStack instance;

    static {
        MethodBeat.i(1870);
        instance = new ActivityStack();
        MethodBeat.o(1870);
    }

    public ActivityStack() {
        MethodBeat.i(1867);
        activities = new ArrayList<>();
        MethodBeat.o(1867);
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Null is ignored; an activity that is not in the list is still finished.
     */
    public void finishActivity(Activity activity) {
        MethodBeat.i(1868);
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
        MethodBeat.o(1868);
    }

    public void finishActivitiesByClass(Class cls) {
        MethodBeat.i(1869);
        ListIterator<Activity> listIterator = activities.listIterator();
        while (listIterator.hasNext()) {
            Activity activity = listIterator.next();
            // Class.equals matches only the exact class, so subclass instances are left running.
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // activities.remove would raise in the middle of the loop.
                listIterator.remove();
                activity.finish();
            }
        }
        MethodBeat.o(1869);
    }

}
