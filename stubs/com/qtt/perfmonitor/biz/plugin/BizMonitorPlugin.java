package com.qtt.perfmonitor.biz.plugin;

import android.app.Application;

/**
 * Stand-in for the perf monitor's business plugin; measures nothing.
 */
public class BizMonitorPlugin {

    public BizMonitorPlugin(Application application) {
    }
}
