/*
 * Wraps a mutable int mode that defaults to 2, so a holder built without arguments answers true to
 * isModeTwo.
 */
package com.fenlano.bumblebee.video.detail.model;

public class ModeHolder {

    public int mode = 2;

    public ModeHolder() {
    }

    public ModeHolder(int mode) {
        this.mode = mode;
    }

    public boolean isModeTwo() {
        return mode == 2;
    }

    public boolean isModeOne() {
        return mode == 1;
    }

}
