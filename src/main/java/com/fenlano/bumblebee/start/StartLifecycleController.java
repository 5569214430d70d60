/*
 * Works on a shared, mutable task list. onResume runs and removes every task that is ready,
 * onPause calls cancel on those left, and isFinished turns true once the list is empty.
 */
package com.fenlano.bumblebee.start;

import com.fenlano.bumblebee.start.task.StartTask;

import java.util.List;

/**
 * Runs the start tasks as the main screen resumes: each ready task runs once; the controller is
 * finished when none is left. A pause cancels the tasks not run yet.
 */
public class StartLifecycleController {

    /**
     * The caller's list is used and shrunk in place, so it must support remove.
     */
    private final List<StartTask> tasks;

    public StartLifecycleController(List<StartTask> tasks) {
        this.tasks = tasks;
    }

    public boolean isFinished() {
        return tasks.isEmpty();
    }

    public void onResume() {
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).isReady()) {
                // The i-- after removal keeps the index on the element that slid into this slot,
                // so no task is skipped.
                tasks.remove(i--).execute();
            }
        }
    }

    public void onPause() {
        for (StartTask task : tasks) {
            task.cancel();
        }
    }
}
