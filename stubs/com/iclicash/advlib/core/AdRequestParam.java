/*
 * Stand-in for the iclicash ad SDK's request parameters (com.iclicash.advlib.core.AdRequestParam):
 * the slot, the ad type and the listeners of one ad request, made through its Builder.
 */
package com.iclicash.advlib.core;

import android.os.Bundle;

public class AdRequestParam {

    private String adslotID;
    private int adType;
    private ADLoadListener adLoadListener;
    private ADRewardVideoListener adRewardVideoListener;
    private Bundle extraBundle;

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public ADRewardVideoListener getAdRewardVideoListener() {
        return adRewardVideoListener;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    /**
     * Told whether the requested ad was loaded.
     */
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String reason);
    }

    /**
     * Told what happens while a reward video shows.
     */
    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onAdClose(Bundle bundle);
    }

    /**
     * Builds a request; the banner size and the partner app id are taken and not used here.
     */
    public static class Builder {

        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String slotId) {
            param.adslotID = slotId;
            return this;
        }

        public Builder gdtAppID(String appId) {
            return this;
        }

        public Builder adType(int type) {
            param.adType = type;
            return this;
        }

        public Builder bannerSize(int width, int height) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.adLoadListener = listener;
            return this;
        }

        public Builder adRewardVideoListener(ADRewardVideoListener listener) {
            param.adRewardVideoListener = listener;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            param.extraBundle = bundle;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
