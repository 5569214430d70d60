/*
 * Stand-in for SmartRefreshLayout's RefreshKernel (com.scwang.smartrefresh, not served by Maven
 * Central): the handle a SmartRefreshLayout gives its header and footer in onInitialized. The app's
 * headers and footers only receive it and call nothing on it, so it declares no members.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Unlike this stub, the library's kernel has methods.
 */
public interface RefreshKernel {
}
