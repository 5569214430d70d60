// Stand-in for the ad SDK's custom dislike-dialog base (com.bytedance.sdk.openadsdk.x).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A caller-made dislike dialog: a() layout id, b() ids of its list views, c() layout params.
 */
public abstract class x {

    private final Context context;

    public x(Context context) {
        this.context = context;
    }

    /** Returns the context the dialog was made with. */
    public Context getContext() {
        return context;
    }

    public abstract int a();

    public abstract int[] b();

    public abstract ViewGroup.LayoutParams c();
}
