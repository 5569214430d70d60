/*
 * Carries the single-tap timer result back to DoubleTapListener. When the timer emits, accept
 * passes the value, together with the view and event stored at creation, to onTimerFired, which
 * then calls onSingleTap.
 */
package com.fenlano.bumblebee.video.detail.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

final class TapTimeoutConsumer implements Consumer {
    private final DoubleTapListener listener;

    private final View view;

    private final MotionEvent event;

    TapTimeoutConsumer(DoubleTapListener listener, View view, MotionEvent event) {
        this.listener = listener;
        this.view = view;
        this.event = event;
    }

    @Override
    public void accept(Object o) throws Exception {
        MethodBeat.i(1544);
        // The cast expects a Long, which is what Observable.timer emits.
        listener.onTimerFired(view, event, ((Long) o));
        MethodBeat.o(1544);
    }
}
