package com.norvarel.open.common.base;

import android.app.Activity;

import com.norvarel.open.qbase.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's common application base: the one instance, the debug switch, and the
 * list of the app's open activities ("task").
 */
public abstract class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;
    private final List<Activity> task = new ArrayList<>();

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Release builds only.
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * The perf monitor (and the TT ad SDK with it) is off unless the app turns it on.
     */
    @Override
    protected boolean isPerfMonitorEnabled() {
        return false;
    }

    /**
     * Adds an activity to the task list.
     */
    public synchronized void addToTask(Activity activity) {
        task.add(activity);
    }

    /**
     * The newest activity of the task that is not destroyed, or null.
     */
    public synchronized Activity getTaskTop() {
        for (int i = task.size() - 1; i >= 0; i--) {
            Activity activity = task.get(i);
            if (activity.isDestroyed()) {
                task.remove(i);
            } else {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity of the task and empties it.
     */
    public synchronized void cleanTask() {
        for (Activity activity : task) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        task.clear();
    }
}
