/*
 * Adapts an object of type aa to the TTFeedOb interface by extending NativeAdWrapper and setting
 * the inherited field ad. setVideoObListener installs a callback that turns each video event on
 * the wrapped object into the matching VideoObListener call, passing this adapter as the source.
 * getVideoDuration and getObView forward directly and fall back to 0.0 and null when nothing is
 * wrapped.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.aa;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTFeedOb;

public class VideoFeedAdapter extends NativeAdWrapper implements TTFeedOb {

    /**
     * A null argument is accepted; every method here then does nothing or returns its default.
     */
    public VideoFeedAdapter(aa ad) {
        this.ad = ad;
    }

    /**
     * The five single-argument callbacks report load, start, pause, resume and completion with
     * this adapter as the source, ignoring the aa argument. a(int,int) passes the error codes
     * through, and a(long,long) passes current position and duration through unchanged.
     */
    @Override
    public void setVideoObListener(final VideoObListener listener) {
        MethodBeat.i(2981);
        if (ad != null) {
            ad.a(new aa.a() {
                @Override
                public void a(aa frameLayout) {
                    MethodBeat.i(2963);
                    if (listener != null) {
                        listener.onVideoLoad(VideoFeedAdapter.this);
                    }
                    MethodBeat.o(2963);
                }

                @Override
                public void a(int i, int i1) {
                    MethodBeat.i(2964);
                    if (listener != null) {
                        listener.onVideoError(i, i1);
                    }
                    MethodBeat.o(2964);
                }

                @Override
                public void b(aa frameLayout) {
                    MethodBeat.i(2965);
                    if (listener != null) {
                        listener.onVideoObStartPlay(VideoFeedAdapter.this);
                    }
                    MethodBeat.o(2965);
                }

                @Override
                public void c(aa frameLayout) {
                    MethodBeat.i(2966);
                    if (listener != null) {
                        listener.onVideoObPaused(VideoFeedAdapter.this);
                    }
                    MethodBeat.o(2966);
                }

                @Override
                public void d(aa frameLayout) {
                    MethodBeat.i(2967);
                    if (listener != null) {
                        listener.onVideoObContinuePlay(VideoFeedAdapter.this);
                    }
                    MethodBeat.o(2967);
                }

                @Override
                public void a(long current, long duration) {
                    MethodBeat.i(2968);
                    if (listener != null) {
                        listener.onProgressUpdate(current, duration);
                    }
                    MethodBeat.o(2968);
                }

                @Override
                public void e(aa frameLayout) {
                    MethodBeat.i(2969);
                    if (listener != null) {
                        listener.onVideoObComplete(VideoFeedAdapter.this);
                    }
                    MethodBeat.o(2969);
                }
            });
        }
        MethodBeat.o(2981);
    }

    /**
     * Returns 0.0 when nothing is wrapped, so a missing object looks the same as a zero-length
     * video.
     */
    @Override
    public double getVideoDuration() {
        MethodBeat.i(2982);
        double dur = 0;
        if (ad != null) {
            dur = ad.a();
        }
        MethodBeat.o(2982);
        return dur;
    }

    @Override
    public View getObView() {
        MethodBeat.i(2983);
        if (ad != null) {
            View view = ad.q();
            MethodBeat.o(2983);
            return view;
        }
        MethodBeat.o(2983);
        return null;
    }

}
