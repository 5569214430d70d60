/*
 * Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh, not served by Maven
 * Central): how a header or footer moves while pulled.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has Scale and FixedBehind.
 */
public enum SpinnerStyle {
    /**
     * The header or footer moves along with the content (the only style this layout draws).
     */
    Translate
}
