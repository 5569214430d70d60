// Stand-in for the ad SDK's express ad (com.bytedance.sdk.openadsdk.ah), a template ad the SDK renders itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain express ad: render() makes a text view at the requested size and reports it to the
 * interaction listener; showing it as an interaction ad reports the show.
 */
public class ah {

    /** Interaction listener with a dismiss: a() dismissed. */
    public interface a extends b {
        void a();
    }

    /**
     * Interaction listener: a(view, type) click, b(view, type) show, a(view, msg, code) render
     * failed, a(view, width, height) rendered.
     */
    public interface b {
        void a(View view, int type);

        void b(View view, int type);

        void a(View view, String msg, int code);

        void a(View view, float width, float height);
    }

    /**
     * Video listener: a() loaded, a(what, extra) error, b start, c paused, d resumed,
     * a(current, duration) progress, e complete, f retry clicked.
     */
    public interface c {
        void a();

        void a(int errorCode, int extraCode);

        void b();

        void c();

        void d();

        void a(long current, long duration);

        void e();

        void f();
    }

    /** Render failure code: the ad was destroyed. */
    public static final int RENDER_DESTROYED = 1;

    private final Context context;
    private final com.bytedance.sdk.openadsdk.a request;
    private final String title;
    private final List<d> filterWords = new ArrayList<>();
    private final Map<String, Object> extra = new HashMap<>();
    private View view;
    private boolean destroyed;
    private b listener;
    private c videoListener;
    private u downloadListener;
    private n.a dislikeCallback;
    private x dislikeDialog;
    private int slideInterval;
    private boolean canInterrupt;

    /**
     * Makes express ad number index (0-based) of the request.
     */
    public ah(Context context, com.bytedance.sdk.openadsdk.a request, int index) {
        this.context = context;
        this.request = request;
        this.title = request.getCodeId() + " #" + (index + 1);
        filterWords.add(new d("1", "Not interested"));
        extra.put("code_id", request.getCodeId());
        extra.put("media_extra", request.getMediaExtra());
        extra.put("user_id", request.getUserId());
    }

    /** Returns the rendered view, or null before render() or after f(). */
    public View a() {
        return view;
    }

    /** Returns the image mode. */
    public int b() {
        return ag.IMAGE_MODE_LARGE;
    }

    /** Returns the filter words. */
    public List<d> c() {
        return filterWords;
    }

    /** Returns the interaction type. */
    public int d() {
        return ag.INTERACTION_LANDING_PAGE;
    }

    /**
     * Renders the ad: makes its view and reports the requested size, or reports a failure when
     * the ad was destroyed.
     */
    public void e() {
        if (destroyed) {
            if (listener != null) {
                listener.a(null, "ad destroyed", RENDER_DESTROYED);
            }
            return;
        }
        if (view == null) {
            // The SDK draws the ad from its own template, while this stub shows only a TextView
            // with the code id and number. The size passed to the listener is just the request's,
            // not a measured one.
            TextView text = new TextView(context);
            text.setText(title);
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.a(v, d());
                }
            });
            view = text;
        }
        if (listener != null) {
            listener.a(view, request.getExpressWidth(), request.getExpressHeight());
        }
        if (videoListener != null) {
            videoListener.a();
        }
    }

    /** Destroys the ad: drops its view and listeners. */
    public void f() {
        destroyed = true;
        view = null;
        listener = null;
        videoListener = null;
        downloadListener = null;
    }

    /** Returns the video data: the code id and the video length in seconds. */
    public Object g() {
        Map<String, Object> model = new HashMap<>();
        model.put("code_id", request.getCodeId());
        model.put("video_duration", aa.VIDEO_DURATION);
        return model;
    }

    /** Returns the extra info: code id, media extra and user id of the request. */
    public Map<String, Object> h() {
        return extra;
    }

    /** Sets the carousel interval in ms. */
    public void a(int interval) {
        this.slideInterval = interval;
    }

    /** Sets whether a tap may pause the video. */
    public void a(boolean canInterrupt) {
        this.canInterrupt = canInterrupt;
    }

    /** Shows the ad as an interaction ad over the activity: renders it and reports the show. */
    public void a(Activity activity) {
        // The SDK shows an interaction express ad in a dialog over the activity. This stub ignores
        // the activity and only renders and reports the show, so nothing reaches the screen.
        e();
        if (listener != null && view != null) {
            listener.b(view, d());
        }
    }

    /** Sets the dislike callback used with the activity. */
    public void a(Activity activity, n.a callback) {
        this.dislikeCallback = callback;
    }

    /** Sets the caller's own dislike dialog. */
    public void a(x dialog) {
        this.dislikeDialog = dialog;
    }

    /** Sets the download listener and reports the download idle. */
    public void a(u listener) {
        this.downloadListener = listener;
        listener.a();
    }

    /** Sets the interaction listener. */
    public void a(b listener) {
        this.listener = listener;
    }

    /** Sets the video listener. */
    public void a(c listener) {
        this.videoListener = listener;
    }
}
