package com.qtt.perfmonitor;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the perf monitor SDK: keeps the plugins it is built with and a listener, and
 * measures nothing.
 */
public class PerfMonitor {

    private static PerfMonitor instance;
    private static Object listener;
    private final List<Object> plugins;

    private PerfMonitor(List<Object> plugins) {
        this.plugins = plugins;
    }

    /**
     * True once init has run.
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Makes the built monitor the running one.
     */
    public static void init(PerfMonitor monitor) {
        instance = monitor;
    }

    /**
     * Sets the listener that would receive the monitor's reports.
     */
    public static void setListener(Object monitorListener) {
        listener = monitorListener;
    }

    /**
     * Collects the plugins of a monitor.
     */
    public static class PerfMonitorBuilder {

        private final List<Object> plugins = new ArrayList<>();

        public PerfMonitorBuilder(Application application) {
        }

        /**
         * Adds one plugin.
         */
        public PerfMonitorBuilder addPlugin(Object plugin) {
            plugins.add(plugin);
            return this;
        }

        /**
         * Builds the monitor with the plugins added so far.
         */
        public PerfMonitor build() {
            return new PerfMonitor(plugins);
        }
    }
}
