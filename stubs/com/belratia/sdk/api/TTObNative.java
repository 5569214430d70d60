// Stand-in for the ad API's loader interface (com.belratia.sdk.api.TTObNative), implemented by AdLoader.
package com.belratia.sdk.api;

import com.belratia.sdk.api.model.TTObSlot;

import java.util.List;

/**
 * Loads each kind of ad for a slot and hands the result to the kind's listener.
 */
public interface TTObNative {

    /** Draw-feed ads loaded. */
    interface DrawFeedObListener {
        void onError(int code, String message);

        void onDrawFeedObLoad(List<TTDrawFeedOb> ads);
    }

    /** Feed ads loaded. */
    interface FeedObListener {
        void onError(int code, String message);

        void onFeedObLoad(List<TTFeedOb> ads);
    }

    /** Express ads loaded (every express kind). */
    interface NativeExpressObListener {
        void onError(int code, String message);

        void onNativeExpressObLoad(List<TTNativeExpressOb> ads);
    }

    /** Interaction ad loaded. */
    interface InteractionObListener {
        void onError(int code, String message);

        void onInteractionObLoad(TTInteractionOb ad);
    }

    /** Banner ad loaded. */
    interface BannerObListener {
        void onError(int code, String message);

        void onBannerObLoad(TTBannerOb ad);
    }

    /** Native ads loaded. */
    interface NativeObListener {
        void onError(int code, String message);

        void onNativeObLoad(List<TTNativeOb> ads);
    }

    /** Splash ad loaded, or the load timed out. */
    interface SplashObListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashObLoad(TTSplashOb ad);
    }

    /** Full-screen video loaded, then cached. */
    interface FullScreenVideoObListener {
        void onError(int code, String message);

        void onFullScreenVideoObLoad(TTFullScreenVideoOb ad);

        void onFullScreenVideoCached();
    }

    /** Reward video loaded, then cached. */
    interface RewardVideoObListener {
        void onError(int code, String message);

        void onRewardVideoObLoad(TTRewardVideoOb ad);

        void onRewardVideoCached();
    }

    void loadDrawFeedOb(TTObSlot slot, DrawFeedObListener listener);

    void loadFeedOb(TTObSlot slot, FeedObListener listener);

    void loadExpressDrawFeedOb(TTObSlot slot, NativeExpressObListener listener);

    void loadInteractionOb(TTObSlot slot, InteractionObListener listener);

    void loadBannerOb(TTObSlot slot, BannerObListener listener);

    void loadNativeOb(TTObSlot slot, NativeObListener listener);

    void loadSplashOb(TTObSlot slot, SplashObListener listener);

    void loadSplashOb(TTObSlot slot, SplashObListener listener, int timeout);

    void loadFullScreenVideoOb(TTObSlot slot, FullScreenVideoObListener listener);

    void loadRewardVideoOb(TTObSlot slot, RewardVideoObListener listener);

    void loadBannerExpressOb(TTObSlot slot, NativeExpressObListener listener);

    void loadInteractionExpressOb(TTObSlot slot, NativeExpressObListener listener);

    void loadNativeExpressOb(TTObSlot slot, NativeExpressObListener listener);
}
