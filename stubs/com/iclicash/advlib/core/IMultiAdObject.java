package com.iclicash.advlib.core;

import android.view.ViewGroup;

/**
 * Stand-in for the iclicash ad SDK's loaded ad: shows itself in a container.
 */
public interface IMultiAdObject {

    /**
     * Puts the ad's view into the container and reports its exposure to the listener.
     */
    void bindView(ViewGroup container, ADEventListener listener);

    /**
     * Events of a shown ad.
     */
    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String reason);
    }
}
