// Stand-in for the ad SDK's native ad (com.bytedance.sdk.openadsdk.ag), built by core.u from a request.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain native ad: texts, images and extra info made from the request, a click relay for the
 * views the caller registers, and a download controller that reports to the download listener.
 */
public class ag {

    /** Interaction type: the ad opens a landing page. */
    public static final int INTERACTION_LANDING_PAGE = 3;
    /** Image mode: one large image. */
    public static final int IMAGE_MODE_LARGE = 3;

    /** Interaction listener: a(view, ad) click, b(view, ad) creative click, a(ad) show. */
    public interface a {
        void a(View view, ag ad);

        void b(View view, ag ad);

        void a(ag ad);
    }

    /** Download controller: a() starts or pauses the download, b() cancels it. */
    public interface b {
        void a();

        void b();
    }

    protected final Context context;
    protected final com.bytedance.sdk.openadsdk.a request;
    private final String title;
    private final List<d> filterWords = new ArrayList<>();
    private final Map<String, Object> extra = new HashMap<>();
    private View view;
    private u downloadListener;
    private boolean downloading;
    private Activity downloadActivity;

    /**
     * Makes ad number index (0-based) of the request.
     */
    public ag(Context context, com.bytedance.sdk.openadsdk.a request, int index) {
        this.context = context;
        this.request = request;
        this.title = request.getCodeId() + " #" + (index + 1);
        filterWords.add(new d("1", "Not interested"));
        filterWords.add(new d("2", "Seen it"));
        extra.put("code_id", request.getCodeId());
        extra.put("media_extra", request.getMediaExtra());
        extra.put("user_id", request.getUserId());
    }

    /** Returns a dislike dialog over this ad's filter words. */
    public n a(Activity activity) {
        return new n(activity, filterWords);
    }

    /** Returns a dislike dialog over this ad's filter words, shown with the caller's dialog context. */
    public n a(x dialog) {
        return new n(dialog.getContext(), filterWords);
    }

    /** Registers one click view; the show is reported at once. */
    public void a(ViewGroup container, View clickView, final a listener) {
        a(container, Collections.singletonList(clickView), null, null, listener);
    }

    /** Registers click views and creative views; the show is reported at once. */
    public void a(ViewGroup container, List<View> clickViews, List<View> creativeViews, a listener) {
        a(container, clickViews, creativeViews, null, listener);
    }

    /**
     * Registers click views and creative views (the privacy view is left to the caller); each
     * click goes to the listener, and the show is reported at once.
     */
    public void a(ViewGroup container, List<View> clickViews, List<View> creativeViews, View privacyView,
            final a listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> listener.a(clicked, ag.this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(clicked -> listener.b(clicked, ag.this));
            }
        }
        // This stub reports the show at once, when the views are registered. The real SDK reports
        // it when the ad is seen on screen.
        listener.a(this);
    }

    /** Sets the download listener and reports the download idle. */
    public void a(u listener) {
        downloadListener = listener;
        listener.a();
    }

    /** Sets the activity a download confirmation would be shown in. */
    public void b(Activity activity) {
        downloadActivity = activity;
    }

    /** Returns the video cover image. */
    public ae b() {
        return new ae(request.getImgWidth(), request.getImgHeight(), "stand-in://" + request.getCodeId() + "/cover");
    }

    /** Returns the ad logo; the stand-in has none. */
    public Bitmap c() {
        return null;
    }

    /** Returns the title. */
    public String d() {
        return title;
    }

    /** Returns the description. */
    public String e() {
        return "Stand-in ad for slot " + request.getCodeId();
    }

    /** Returns the button text. */
    public String f() {
        // This stub always gives the same text. The real SDK gives the button text sent with the
        // ad.
        return "Open";
    }

    /** Returns the app score. */
    public int g() {
        // This stub always returns 0 for the score, the comment count and the app size. The real
        // SDK takes these from the loaded ad.
        return 0;
    }

    /** Returns the app comment count. */
    public int h() {
        return 0;
    }

    /** Returns the app size. */
    public int i() {
        return 0;
    }

    /** Returns the source. */
    public String j() {
        return "stand-in";
    }

    /** Returns the icon. */
    public ae k() {
        return new ae(0, 0, "stand-in://" + request.getCodeId() + "/icon");
    }

    /** Returns the images, one at the requested size. */
    public List<ae> l() {
        List<ae> images = new ArrayList<>();
        images.add(new ae(request.getImgWidth(), request.getImgHeight(), "stand-in://" + request.getCodeId() + "/image"));
        return images;
    }

    /** Returns the interaction type. */
    public int m() {
        // Every ad in this stub opens a landing page. In the real SDK the type depends on the ad.
        return INTERACTION_LANDING_PAGE;
    }

    /** Returns the image mode. */
    public int n() {
        return IMAGE_MODE_LARGE;
    }

    /** Returns the filter words. */
    public List<d> o() {
        return filterWords;
    }

    /** Returns the download controller, which reports to the download listener. */
    public b p() {
        return new b() {
            @Override
            public void a() {
                if (downloadListener == null) {
                    return;
                }
                downloading = !downloading;
                if (downloading) {
                    // This stub always reports 0 bytes, whether the download is running or paused.
                    // The real SDK reports the download's actual progress.
                    downloadListener.a(0, 0, title, title);
                } else {
                    downloadListener.b(0, 0, title, title);
                }
            }

            @Override
            public void b() {
                downloading = false;
                if (downloadListener != null) {
                    downloadListener.a();
                }
            }
        };
    }

    /** Returns the ad view, a text view showing the title, made on first use. */
    public View q() {
        if (view == null && context != null) {
            TextView text = new TextView(context);
            text.setText(title);
            view = text;
        }
        return view;
    }

    /** Returns the extra info: code id, media extra and user id of the request. */
    public Map<String, Object> r() {
        return extra;
    }
}
