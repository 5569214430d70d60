// Stand-in for the ad API's reward video ad (com.belratia.sdk.api.TTRewardVideoOb).
package com.belratia.sdk.api;

import android.app.Activity;

import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

/**
 * A video that rewards the user for watching it.
 */
public interface TTRewardVideoOb {

    /** Show, download-bar click, close, complete, error, reward and skip of the video. */
    interface RewardObInteractionListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    void setDownloadListener(TTObAppDownloadListener listener);

    void setRewardObInteractionListener(RewardObInteractionListener listener);

    void setShowDownLoadBar(boolean show);

    void showRewardVideoOb(Activity activity);

    void showRewardVideoOb(Activity activity, TTObConstant.RitScenes scenes, String reason);
}
