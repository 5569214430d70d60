// Stand-in for the ad SDK's interaction ad (com.bytedance.sdk.openadsdk.af), a pop-up ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain interaction ad: showing it reports the show to its listener.
 */
public class af {

    /** Interaction listener: a() clicked, b() shown, c() dismissed. */
    public interface a {
        void a();

        void b();

        void c();
    }

    private final Map<String, Object> extra = new HashMap<>();
    private a listener;
    private u downloadListener;

    public af(com.bytedance.sdk.openadsdk.a request) {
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

    /** Shows the ad over the activity and reports the show. */
    public void a(Activity activity) {
        // No ad appears over the activity in this stub, and the activity is not used. The real SDK
        // shows the pop-up before it reports the show.
        if (listener != null) {
            listener.b();
        }
    }

    /** Sets the interaction listener. */
    public void a(a listener) {
        this.listener = listener;
    }
}
