// Stand-in for the ad SDK's banner ad (com.bytedance.sdk.openadsdk.v).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A plain banner: a text view with the slot's code id.
 */
public class v {

    private final Context context;
    private final com.bytedance.sdk.openadsdk.a request;
    private View view;

    public v(Context context, com.bytedance.sdk.openadsdk.a request) {
        this.context = context;
        this.request = request;
    }

    /** Returns the banner view, made on first use. */
    public View a() {
        if (view == null && context != null) {
            TextView text = new TextView(context);
            text.setText(request.getCodeId());
            view = text;
        }
        return view;
    }

    /** Returns the interaction type. */
    public int b() {
        return ag.INTERACTION_LANDING_PAGE;
    }
}
