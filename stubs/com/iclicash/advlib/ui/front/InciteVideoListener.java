/*
 * Stand-in for the iclicash ad SDK's incentive video listener
 * (com.iclicash.advlib.ui.front.InciteVideoListener).
 */
package com.iclicash.advlib.ui.front;

import android.os.Bundle;

public interface InciteVideoListener {
    void onADShow(Bundle bundle);

    void onADClick(Bundle bundle);

    void onVideoComplete(Bundle bundle);

    void onVideoFail(Bundle bundle);

    void onReward(Bundle bundle);

    void onADClose(Bundle bundle);
}
