package com.iclicash.advlib.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the iclicash ad SDK's factory: started with the app's context.
 */
public class ICliFactory {

    private static Context context;

    public ICliFactory(Context context) {
        ICliFactory.context = context.getApplicationContext();
    }

    /**
     * Returns the factory for the app, made once with the app's context; config is the SDK
     * configuration, which the stand-in does not need.
     */
    public static ICliFactory obtainInstance(Context appContext, String config) {
        if (instance == null) {
            instance = new ICliFactory(appContext);
        }
        return instance;
    }

    private static ICliFactory instance;

    /**
     * Returns a request that loads a plain ad built from its parameters: a labelled view naming
     * the slot. A request without slot id fails.
     */
    public IMultiAdRequest createNativeMultiAdRequest() {
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(final AdRequestParam param) {
                final AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(param.getAdslotID())) {
                            listener.onAdFailed("no ad slot");
                        } else {
                            listener.onADLoaded(new PlainAd(param.getAdslotID()));
                        }
                    }
                });
            }
        };
    }

    /**
     * The stand-in's ad: a text view "广告 <slot>" on a light background.
     */
    static final class PlainAd implements IMultiAdObject {
        private final String slotId;

        PlainAd(String slotId) {
            this.slotId = slotId;
        }

        @Override
        public void bindView(ViewGroup container, ADEventListener listener) {
            if (container == null) {
                if (listener != null) {
                    listener.onAdFailed("no container");
                }
                return;
            }
            TextView view = new TextView(container.getContext());
            view.setText("广告 " + slotId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.parseColor("#FFE0B2"));
            view.setTextColor(Color.BLACK);
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onADExposed();
            }
        }
    }
}
