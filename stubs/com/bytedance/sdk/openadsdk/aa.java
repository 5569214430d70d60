// Stand-in for the ad SDK's feed ad (com.bytedance.sdk.openadsdk.aa), a native ad with a video.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * A plain feed ad: a native ad plus a video of fixed length that reports itself loaded.
 */
public class aa extends ag {

    /** Image mode: a video. */
    public static final int IMAGE_MODE_VIDEO = 5;
    /** Length of the stand-in video in seconds. */
    public static final double VIDEO_DURATION = 15;

    /**
     * Video listener: a(ad) loaded, a(what, extra) error, b start, c paused, d resumed,
     * a(current, duration) progress, e complete.
     */
    public interface a {
        void a(aa ad);

        void a(int errorCode, int extraCode);

        void b(aa ad);

        void c(aa ad);

        void d(aa ad);

        void a(long current, long duration);

        void e(aa ad);
    }

    public aa(Context context, com.bytedance.sdk.openadsdk.a request, int index) {
        super(context, request, index);
    }

    /** Returns the video length in seconds. */
    public double a() {
        return VIDEO_DURATION;
    }

    /** Sets the video listener; the video is ready at once, so it reports loaded. */
    public void a(a listener) {
        listener.a(this);
    }

    @Override
    public int n() {
        return IMAGE_MODE_VIDEO;
    }
}
