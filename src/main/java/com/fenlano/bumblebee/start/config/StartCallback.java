/*
 * Outcome of the start request: a parsed model or a failure.
 */
package com.fenlano.bumblebee.start.config;

public interface StartCallback {

    void onSuccess(BumblebeeStartModel model);

    void onError();
}
