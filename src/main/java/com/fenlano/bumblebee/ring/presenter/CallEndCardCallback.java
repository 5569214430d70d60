/*
 * Receives either the parsed call-end card model or a bare error signal.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.fenlano.bumblebee.ring.model.RingCallEndCardModel;

public interface CallEndCardCallback {
    void onSuccess(RingCallEndCardModel model);

    void onError();
}
