package com.norvarel.open.qbase.videoplayer.cache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the platform's video cache location: a folder in the app's cache.
 */
public final class VideoCacheDirs {

    private VideoCacheDirs() {
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "video");
    }
}
