package com.iclicash.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the iclicash ad SDK's request parameters and their builder.
 */
public class AdRequestParam {

    private String adslotID;
    private int adType;
    private int bannerWidth;
    private int bannerHeight;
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
     * Told whether the ad loaded.
     */
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String reason);
    }

    /**
     * Events of a reward video; each does nothing unless overridden.
     */
    public interface ADRewardVideoListener {
        default void onAdShow(Bundle extra) {
        }

        default void onAdClick(Bundle extra) {
        }

        default void onAdClose(Bundle extra) {
        }

        default void onReward(Bundle extra) {
        }

        default void onSkippedVideo(Bundle extra) {
        }

        default void onVideoComplete(Bundle extra) {
        }

        default void onVideoError(Bundle extra) {
        }
    }

    /**
     * Builds request parameters.
     */
    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String adslotID) {
            param.adslotID = adslotID;
            return this;
        }

        /** The GDT app id; the stand-in has no GDT network and keeps nothing. */
        public Builder gdtAppID(String gdtAppID) {
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        public Builder bannerSize(int width, int height) {
            param.bannerWidth = width;
            param.bannerHeight = height;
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

        public Builder extraBundle(Bundle extraBundle) {
            param.extraBundle = extraBundle;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
