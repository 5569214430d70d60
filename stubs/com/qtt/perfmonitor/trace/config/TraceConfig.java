/*
 * Holds trace switches set through a builder whose build returns its instance, so later setter
 * calls still change it.
 */
package com.qtt.perfmonitor.trace.config;

import com.norvarel.open.qbase.perf.PerfConfig;

/**
 * Stand-in for the perf monitor's trace settings: a plain value holder.
 */
public class TraceConfig {

    boolean hookLooper;
    boolean hookEgl;
    boolean looperTask;
    boolean netMonitor;
    PerfConfig perfConfig;

    /**
     * Builds a TraceConfig.
     */
    public static class TraceConfigBuilder {

        private final TraceConfig config = new TraceConfig();

        public TraceConfigBuilder perfConfig(PerfConfig perfConfig) {
            config.perfConfig = perfConfig;
            return this;
        }

        public TraceConfigBuilder enableHookLooper(boolean enable) {
            config.hookLooper = enable;
            return this;
        }

        public TraceConfigBuilder enableHookEgl(boolean enable) {
            config.hookEgl = enable;
            return this;
        }

        public TraceConfigBuilder enableLooperTask(boolean enable) {
            config.looperTask = enable;
            return this;
        }

        public TraceConfigBuilder enableNetMonitor(boolean enable) {
            config.netMonitor = enable;
            return this;
        }

        public TraceConfig build() {
            return config;
        }
    }
}
