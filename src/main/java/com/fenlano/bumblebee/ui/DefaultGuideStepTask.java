/*
 * Wraps MainActivity.showDefaultGuideStep in a single shared, stateless Runnable so that
 * initUserGuide can hand the DEFAULT guide step to the thread pool.
 */
package com.fenlano.bumblebee.ui;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class DefaultGuideStepTask implements Runnable {

    static final Runnable instance;

    static {
        MethodBeat.i(3736);
        instance = new DefaultGuideStepTask();
        MethodBeat.o(3736);
    }

    private DefaultGuideStepTask() {

    }

    @Override
    public void run() {
        MethodBeat.i(3735);
        MainActivity.showDefaultGuideStep();
        MethodBeat.o(3735);
    }
}
