/*
 * Stateless Runnable whose single shared INSTANCE stops the ring video through
 * MediaSessionAnswerer.stopRinging. The private constructor keeps INSTANCE the only object.
 */
package com.fenlano.bumblebee.ring.phone;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class StopRingingTask implements Runnable {

    static final Runnable INSTANCE;

    static {
        MethodBeat.i(1528);
        INSTANCE = new StopRingingTask();
        MethodBeat.o(1528);
    }

    private StopRingingTask() {
    }

    @Override
    public void run() {
        MethodBeat.i(1527);
        MediaSessionAnswerer.stopRinging();
        MethodBeat.o(1527);
    }
}
