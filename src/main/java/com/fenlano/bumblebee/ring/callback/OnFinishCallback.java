/*
 * Single-method callback; onFinish takes no arguments and returns no result.
 */
package com.fenlano.bumblebee.ring.callback;

public interface OnFinishCallback {
    void onFinish();
}
