/*
 * Forwards a request to open the main screen on a named tab to MainNavigator.
 */
package com.fenlano.bumblebee.common.utils;

import android.content.Context;

/**
 * Routes to the main screen's tabs.
 */
public class RouteUtil {

    /**
     * Opens the main screen on the tab (see {@link MainNavigator#openMainTab}).
     */
    public static void openMainTab(Context context, String tabName) {
        MainNavigator.openMainTab(context, tabName);
    }
}
