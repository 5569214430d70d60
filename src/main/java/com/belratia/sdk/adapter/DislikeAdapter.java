/*
 * Adapts a dialog object of type n to the TTObDislike interface. showDislikeDialog forwards to
 * dialog.a(). setDislikeInteractionCallback registers an n.a listener: its two-argument a relays
 * to onSelected and its no-argument a relays to onCancel. When dialog is null, both methods do
 * nothing.
 */
package com.belratia.sdk.adapter;

import com.bytedance.sdk.openadsdk.n;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObDislike;

public class DislikeAdapter implements TTObDislike {

    private n dialog;

    public DislikeAdapter(n dialog) {
        this.dialog = dialog;
    }

    @Override
    public void setDislikeInteractionCallback(final DislikeInteractionCallback callback) {
        MethodBeat.i(3005);
        if(dialog != null) {
            // A null callback is still registered here. Each relay checks it and then drops the
            // event.
            dialog.a(new n.a() {
                @Override
                public void a(int position, String value) {
                    MethodBeat.i(2945);
                    if (callback != null) callback.onSelected(position, value);
                    MethodBeat.o(2945);
                }

                @Override
                public void a() {
                    MethodBeat.i(2946);
                    if (callback != null) callback.onCancel();
                    MethodBeat.o(2946);
                }
            });
        }
        MethodBeat.o(3005);
    }

    @Override
    public void showDislikeDialog() {
        MethodBeat.i(3004);
        if (dialog != null) dialog.a();
        MethodBeat.o(3004);
    }
}
