/*
 * Records whether a network was connected at the last init call, for other code to check through
 * isInitialized.
 */
package com.fenlano.bumblebee.common.network;

import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.common.base.BaseApplication;

/**
 * The network start-up: done once a network is connected.
 */
public class NetWokUtils {

    /**
     * Volatile, so a value written by init on one thread is visible to readers on other threads.
     */
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Marks the network as ready when a network is connected now.
     */
    public static void init() {
        // Each call overwrites the flag, so calling init again while offline sets it back to
        // false.
        initialized = NetworkUtil.isConnected(BaseApplication.getInstance());
    }
}
