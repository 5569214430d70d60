/*
 * Hands an account choice from PhoneAccountSelectedDialog back to PhoneCallActivity, together with
 * the dialog itself so the activity knows which dialog produced it; the handle is null when the
 * dialog reports a cancel.
 */
package com.fenlano.bumblebee.ring.ui;

import android.telecom.PhoneAccountHandle;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.widgets.PhoneAccountSelectedDialog;

final class PhoneAccountClickListener implements PhoneAccountSelectedDialog.OnAccountSelectedListener {

    private final PhoneCallActivity activity;
    private final PhoneAccountSelectedDialog dialog;

    PhoneAccountClickListener(PhoneCallActivity activity, PhoneAccountSelectedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAccountSelected(PhoneAccountHandle handle) {
        MethodBeat.i(1531);
        activity.onPhoneAccountSelected(dialog, handle);
        MethodBeat.o(1531);
    }
}
