/*
 * A floating view calls onClose to have its helper remove its window.
 */
package com.fenlano.bumblebee.common.window.floating;

/**
 * Told by a floating view when it wants its window closed.
 */
public interface FloatViewListener {

    void onClose();
}
