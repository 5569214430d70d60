/*
 * Carries one ad model through a delayed stream: preloadAds subscribes it after a one-second delay
 * on the main thread, and accept hands the model to the adapter's onAdDelay.
 */
package com.fenlano.bumblebee.video.detail.adapter;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import io.reactivex.functions.Consumer;

final class AdLoadConsumer implements Consumer {
    private final CommunityVideoAdapter adapter;
    private final CommunityDetailModel detailModel;

    AdLoadConsumer(CommunityVideoAdapter adapter, CommunityDetailModel detailModel) {
        this.adapter = adapter;
        this.detailModel = detailModel;
    }

    @Override
    public void accept(Object trigger) throws Exception {
        MethodBeat.i(1543);

        // The emitted value is the empty string from preloadAds, so the cast holds; the value is
        // passed along but not used by refreshAd.
        adapter.onAdDelay(detailModel, (String) trigger);

        MethodBeat.o(1543);
    }
}
