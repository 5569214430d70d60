/*
 * Single-method callback whose onDone takes no arguments and returns nothing.
 */
package com.fenlano.bumblebee.ring.callback;

public interface OnDoneCallback {
    void onDone();
}
