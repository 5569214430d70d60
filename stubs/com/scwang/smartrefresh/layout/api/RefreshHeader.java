/*
 * Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh, not served by Maven
 * Central): a view shown above the content while it is pulled down and while it refreshes.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
