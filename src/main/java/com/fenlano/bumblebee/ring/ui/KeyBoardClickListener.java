/*
 * Forwards each key press from a KeyBoardView to PhoneCallActivity.onDialKeyClick, passing the
 * pressed view unchanged so the activity can tell keys apart by that view.
 */
package com.fenlano.bumblebee.ring.ui;

import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.widgets.KeyBoardView;

final class KeyBoardClickListener implements KeyBoardView.OnKeyClickListener {
    private final PhoneCallActivity activity;

    KeyBoardClickListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyClick(View v) {
        MethodBeat.i(1530);
        activity.onDialKeyClick(v);
        MethodBeat.o(1530);
    }
}
