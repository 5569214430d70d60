package com.iclicash.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the iclicash ad SDK's factory: started with the app's context; its requests hand
 * back, on the main thread, a plain ad built from the request (its slot id), which shows as a
 * labelled box and plays its reward video at once.
 */
public class ICliFactory {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;

    public ICliFactory(Context context) {
        ICliFactory.context = context.getApplicationContext();
    }

    /**
     * Returns a factory for the app's ad config; the first call remembers the context.
     */
    public static ICliFactory obtainInstance(Context context, String config) {
        return new ICliFactory(context);
    }

    /**
     * A request whose ads are built from the request itself.
     */
    public IMultiAdRequest createNativeMultiAdRequest() {
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(final AdRequestParam param) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
                        if (listener == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(param.getAdslotID())) {
                            listener.onAdFailed("no ad slot");
                        } else {
                            listener.onADLoaded(new PlainAd(param));
                        }
                    }
                });
            }
        };
    }

    /**
     * The ad of one request.
     */
    static final class PlainAd implements IMultiAdObject {

        private final AdRequestParam param;

        PlainAd(AdRequestParam param) {
            this.param = param;
        }

        /**
         * Fills the container with a grey box reading "广告" and the slot id, then reports it shown.
         */
        @Override
        public void bindView(ViewGroup container, ADEventListener listener) {
            container.removeAllViews();
            TextView label = new TextView(container.getContext());
            label.setText("广告 " + param.getAdslotID());
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.parseColor("#607D8B"));
            container.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onADExposed();
            }
        }

        /**
         * Plays the video to its end: shown, completed, rewarded, closed.
         */
        @Override
        public void showRewardVideo(Activity activity) {
            final AdRequestParam.ADRewardVideoListener listener = param.getAdRewardVideoListener();
            if (listener == null) {
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("adslotid", param.getAdslotID());
                    listener.onAdShow(bundle);
                    listener.onVideoComplete(bundle);
                    listener.onReward(bundle);
                    listener.onAdClose(bundle);
                }
            });
        }
    }
}
