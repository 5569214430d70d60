/*
 * Adapts a wrapped v object to the TTBannerOb interface by forwarding each getter to it, so
 * callers depend only on TTBannerOb. A null wrapped object makes the getters return null and 0
 * instead of throwing.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.v;
import com.belratia.sdk.api.TTBannerOb;

/**
 * Adapter from the TTBannerOb API onto a wrapped v instance. A null v is accepted: the view is
 * then null and the interaction type 0.
 */
public class BannerObWrapper implements TTBannerOb {

    /**
     * Only the constructor assigns this field, and each getter checks it for null before calling
     * a() or b().
     */
    private v bannerAd;

    public BannerObWrapper(v tobBannerAd) {
        this.bannerAd = tobBannerAd;
    }

    /**
     * Returns the banner's view, or null when no ad is wrapped.
     */
    @Override
    public View getBannerView() {
        return bannerAd != null ? bannerAd.a() : null;
    }

    /**
     * Returns the ad's interaction type, or 0 when no ad is wrapped.
     */
    @Override
    public int getInteractionType() {
        return bannerAd != null ? bannerAd.b() : 0;
    }
}
