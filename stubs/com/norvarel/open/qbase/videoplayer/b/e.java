/*
 * Stands in for the platform video player's source helper (shrunk name b.e).
 */
package com.norvarel.open.qbase.videoplayer.b;

import android.net.Uri;

/**
 * Turns a video address into the Uri the player takes.
 */
public final class e {

    private e() {
    }

    /**
     * Returns the Uri of the address (an empty Uri for null).
     */
    public static Uri a(String url) {
        return Uri.parse(url == null ? "" : url);
    }

    /**
     * Same as a(String).
     */
    public static Uri b(String url) {
        return a(url);
    }
}
