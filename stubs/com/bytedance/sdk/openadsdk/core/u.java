// Stand-in for the ad SDK's ad loader (com.bytedance.sdk.openadsdk.core.u), made by AdLoader through reflection.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.a;
import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.ak;
import com.bytedance.sdk.openadsdk.q;
import com.bytedance.sdk.openadsdk.v;
import com.bytedance.sdk.openadsdk.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads: each call builds plain ads from the request at once and hands them to the listener
 * on the calling thread. A request without a code id is answered with an error.
 */
public class u {

    /** Error code: the request has no code id. */
    public static final int ERROR_NO_CODE_ID = 40004;
    private static final String MESSAGE_NO_CODE_ID = "code id is empty";

    private final Context context;

    public u(Context context) {
        this.context = context;
        if (m.a() == null && context != null) {
            m.a(context.getApplicationContext());
        }
    }

    /** Returns true when the request names a code id. */
    private static boolean hasCodeId(a request) {
        return request.getCodeId() != null && request.getCodeId().length() > 0;
    }

    /** Loads draw-feed ads. */
    public void a(a request, q.b listener) {
        // The SDK asks its server and calls back later. In this stub the listener has already run
        // when any load call returns.
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        List<z> ads = new ArrayList<>();
        for (int i = 0; i < request.getCount(); i++) {
            ads.add(new z(context, request, i));
        }
        listener.a(ads);
    }

    /** Loads feed ads. */
    public void a(a request, q.c listener) {
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        List<aa> ads = new ArrayList<>();
        for (int i = 0; i < request.getCount(); i++) {
            ads.add(new aa(context, request, i));
        }
        listener.a(ads);
    }

    /** Loads native ads. */
    public void a(a request, q.f listener) {
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        List<ag> ads = new ArrayList<>();
        for (int i = 0; i < request.getCount(); i++) {
            ads.add(new ag(context, request, i));
        }
        listener.a(ads);
    }

    /** Loads native express ads. */
    public void a(a request, q.g listener) {
        loadExpress(request, listener);
    }

    /** Loads express draw-feed ads. */
    public void b(a request, q.g listener) {
        loadExpress(request, listener);
    }

    /** Loads banner express ads. */
    public void c(a request, q.g listener) {
        loadExpress(request, listener);
    }

    /** Loads interaction express ads. */
    public void d(a request, q.g listener) {
        loadExpress(request, listener);
    }

    /** Builds the express ads of every express kind; they differ only in how they are shown. */
    private void loadExpress(a request, q.g listener) {
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        List<ah> ads = new ArrayList<>();
        for (int i = 0; i < request.getCount(); i++) {
            ads.add(new ah(context, request, i));
        }
        listener.a(ads);
    }

    /** Loads an interaction ad. */
    public void a(a request, q.e listener) {
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        listener.a(new af(request));
    }

    /** Loads a banner ad. */
    public void a(a request, q.a listener) {
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        listener.a(new v(context, request));
    }

    /** Loads a splash ad with no time limit. */
    public void a(a request, q.i listener) {
        a(request, listener, 0);
    }

    /**
     * Loads a splash ad. The stand-in answers at once, so the timeout (ms, 0 = none) never
     * passes; a negative timeout counts as already passed.
     */
    public void a(a request, q.i listener, int timeout) {
        if (timeout < 0) {
            listener.a();
            return;
        }
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        listener.a(new ak(context, request));
    }

    /** Loads a full-screen video, then reports it cached. */
    public void a(a request, q.d listener) {
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        listener.a(new ab(request));
        listener.a();
    }

    /** Loads a reward video, then reports it cached. */
    public void a(a request, q.h listener) {
        if (!hasCodeId(request)) {
            listener.a(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
            return;
        }
        listener.a(new ai(request));
        listener.a();
    }
}
