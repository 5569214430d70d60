/*
 * Stand-in for the iclicash ad SDK's loaded ad (com.iclicash.advlib.core.IMultiAdObject).
 */
package com.iclicash.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface IMultiAdObject {

    /**
     * Shows the ad inside the container and reports its exposure and clicks to the listener.
     */
    void bindView(ViewGroup container, ADEventListener listener);

    /**
     * Plays the ad as a reward video over the activity.
     */
    void showRewardVideo(Activity activity);

    /**
     * Told what happens to a shown ad.
     */
    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String reason);
    }
}
