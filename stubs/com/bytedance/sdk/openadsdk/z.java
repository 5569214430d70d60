// Stand-in for the ad SDK's draw-feed ad (com.bytedance.sdk.openadsdk.z), a full-screen feed video.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * A plain draw-feed ad: a feed ad whose view reports clicks to the draw listener.
 */
public class z extends aa {

    /** Draw listener: a() retry clicked, b() ad clicked. */
    public interface a {
        void a();

        void b();
    }

    private boolean canInterrupt;
    private Bitmap pauseIcon;
    private int pauseIconSize;

    public z(Context context, com.bytedance.sdk.openadsdk.a request, int index) {
        super(context, request, index);
    }

    /** Sets whether a tap may pause the video. */
    public void a(boolean canInterrupt) {
        this.canInterrupt = canInterrupt;
    }

    /** Sets the pause icon and its size in dp. */
    public void a(Bitmap icon, int size) {
        this.pauseIcon = icon;
        this.pauseIconSize = size;
    }

    /** Sets the draw listener; a click on the ad view goes to its b(). */
    public void a(final a listener) {
        View view = q();
        if (view != null) {
            view.setOnClickListener(v -> listener.b());
        }
    }
}
