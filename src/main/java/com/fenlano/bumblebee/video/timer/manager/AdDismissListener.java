/*
 * Forwards the dismissal of the countdown ad dialog to TimerManager.onAdDismiss, which restarts
 * the timer. It holds only the manager reference it was given.
 */
package com.fenlano.bumblebee.video.timer.manager;

import android.content.DialogInterface;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class AdDismissListener implements DialogInterface.OnDismissListener {
    private final TimerManager manager;

    AdDismissListener(TimerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodBeat.i(1555);
        this.manager.onAdDismiss(dialog);
        MethodBeat.o(1555);
    }
}
