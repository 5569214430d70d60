/*
 * Wraps MainActivity.pollNetwork in a single shared, stateless Runnable that scheduleNetworkRetry
 * submits to the thread pool to initialise NetWokUtils.
 */
package com.fenlano.bumblebee.ui;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class NetworkRetryTask implements Runnable {

    static final Runnable instance;

    static {
        MethodBeat.i(3777);
        instance = new NetworkRetryTask();
        MethodBeat.o(3777);
    }

    private NetworkRetryTask() {

    }

    @Override
    public void run() {
        MethodBeat.i(3776);
        MainActivity.pollNetwork();
        MethodBeat.o(3776);
    }
}
