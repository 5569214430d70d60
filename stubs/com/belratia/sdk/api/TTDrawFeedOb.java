// Stand-in for the ad API's draw-feed ad (com.belratia.sdk.api.TTDrawFeedOb).
package com.belratia.sdk.api;

import android.graphics.Bitmap;

/**
 * A full-screen feed video ad.
 */
public interface TTDrawFeedOb extends TTFeedOb {

    /** Clicks on a draw-feed ad. */
    interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap, int size);

    void setDrawVideoListener(DrawVideoListener listener);
}
