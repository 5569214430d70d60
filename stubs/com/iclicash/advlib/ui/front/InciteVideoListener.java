package com.iclicash.advlib.ui.front;

import android.os.Bundle;

/**
 * Stand-in for the iclicash SDK's incentive-video events; each does nothing unless overridden.
 */
public interface InciteVideoListener {
    default void onADShow(Bundle bundle) {
    }

    default void onADClick(Bundle bundle) {
    }

    default void onADClose(Bundle bundle) {
    }

    default void onReward(Bundle bundle) {
    }

    default void onVideoComplete(Bundle bundle) {
    }

    default void onVideoFail(Bundle bundle) {
    }
}
