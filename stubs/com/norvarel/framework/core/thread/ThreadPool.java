package com.norvarel.framework.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the framework's shared worker pool: a cached thread pool.
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on a worker thread.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
