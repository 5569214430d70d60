// Stand-in for the ad SDK's full-screen video ad (com.bytedance.sdk.openadsdk.ab).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.m.dff;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain full-screen video: showing it plays through at once, reporting show, complete and
 * close, and keeps the scene it was shown in.
 */
public class ab {

    /** Listener: a() shown, b() download bar clicked, c() closed, d() complete, e() skipped. */
    public interface a {
        void a();

        void b();

        void c();

        void d();

        void e();
    }

    private final Map<String, Object> extra = new HashMap<>();
    private a listener;
    private u downloadListener;
    private boolean showDownloadBar = true;
    private dff scene;

    public ab(com.bytedance.sdk.openadsdk.a request) {
        extra.put("code_id", request.getCodeId());
        extra.put("media_extra", request.getMediaExtra());
        extra.put("user_id", request.getUserId());
    }

    /** Returns the interaction type. */
    public int a() {
        return ag.INTERACTION_LANDING_PAGE;
    }

    /** Returns the extra info: code id, media extra and user id of the request. */
    public Map<String, Object> b() {
        return extra;
    }

    /** Sets the download listener and reports the download idle. */
    public void a(u listener) {
        this.downloadListener = listener;
        listener.a();
    }

    /** Sets whether the download bar is shown. */
    public void a(boolean show) {
        this.showDownloadBar = show;
    }

    /** Shows the video in the default scene. */
    public void a(Activity activity) {
        a(activity, dff.CUSTOMIZE_SCENES, null);
    }

    /** Shows the video in the given scene: show, complete, close. */
    public void a(Activity activity, dff scene, String sceneValue) {
        // This stub ignores sceneValue and shows no video. Show, complete and close all fire at
        // once on the caller's thread, and the bar-click and skip callbacks never fire. The real
        // SDK reports these as the user watches.
        this.scene = scene;
        if (listener != null) {
            listener.a();
            listener.d();
            listener.c();
        }
    }

    /** Sets the listener. */
    public void a(a listener) {
        this.listener = listener;
    }

    /** Returns the scene of the last show, or null before any. */
    public dff getScene() {
        return scene;
    }
}
