// Stand-in for the ad API's feed ad (com.belratia.sdk.api.TTFeedOb).
package com.belratia.sdk.api;

/**
 * A native ad with a video.
 */
public interface TTFeedOb extends TTNativeOb {

    /** Video events of a feed ad. */
    interface VideoObListener {
        void onVideoLoad(TTFeedOb ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoObStartPlay(TTFeedOb ad);

        void onVideoObPaused(TTFeedOb ad);

        void onVideoObContinuePlay(TTFeedOb ad);

        void onProgressUpdate(long current, long duration);

        void onVideoObComplete(TTFeedOb ad);
    }

    void setVideoObListener(VideoObListener listener);

    double getVideoDuration();
}
