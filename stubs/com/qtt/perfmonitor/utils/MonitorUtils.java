package com.qtt.perfmonitor.utils;

/**
 * Stand-in for the perf monitor's default report listener; receives nothing.
 */
public class MonitorUtils {
}
