// Stand-in for the ad API's full-screen video ad (com.belratia.sdk.api.TTFullScreenVideoOb).
package com.belratia.sdk.api;

import android.app.Activity;

import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

/**
 * A full-screen video ad.
 */
public interface TTFullScreenVideoOb {

    /** Show, download-bar click, close, complete and skip of the video. */
    interface FullScreenVideoObInteractionListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setDownloadListener(TTObAppDownloadListener listener);

    void setShowDownLoadBar(boolean show);

    void setFullScreenVideoObInteractionListener(FullScreenVideoObInteractionListener listener);

    Map<String, Object> getMediaExtraInfo();

    void showFullScreenVideoOb(Activity activity);

    void showFullScreenVideoOb(Activity activity, TTObConstant.RitScenes scenes, String scenesValue);

    int getInteractionType();
}
