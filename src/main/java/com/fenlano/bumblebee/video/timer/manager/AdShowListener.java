/*
 * Forwards the showing of the countdown ad dialog to TimerManager.onAdShow, which pauses the
 * timer. It holds only the manager reference it was given.
 */
package com.fenlano.bumblebee.video.timer.manager;

import android.content.DialogInterface;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class AdShowListener implements DialogInterface.OnShowListener {
    private final TimerManager manager;

    AdShowListener(TimerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MethodBeat.i(1556);
        this.manager.onAdShow(dialog);
        MethodBeat.o(1556);
    }
}
