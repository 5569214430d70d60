/*
 * Adapts a wrapped ak object to the TTSplashOb interface by forwarding each getter to it, so
 * callers depend only on TTSplashOb. A null wrapped object makes the getters return null and 0
 * instead of throwing.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.ak;
import com.belratia.sdk.api.TTSplashOb;

/**
 * Adapter from the TTSplashOb API onto a wrapped ak instance. A null ak is accepted: the view is
 * then null and the interaction type 0.
 */
public class SplashAdWrapper implements TTSplashOb {

    /**
     * Only the constructor assigns this field, and each getter checks it for null before calling
     * a() or b().
     */
    private ak splashAd;

    public SplashAdWrapper(ak tobSplashAd) {
        this.splashAd = tobSplashAd;
    }

    /**
     * Returns the splash's view, or null when no ad is wrapped.
     */
    @Override
    public View getSplashView() {
        return splashAd != null ? splashAd.a() : null;
    }

    /**
     * Returns the ad's interaction type, or 0 when no ad is wrapped.
     */
    @Override
    public int getInteractionType() {
        return splashAd != null ? splashAd.b() : 0;
    }
}
