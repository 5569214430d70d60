package com.norvarel.framework.core.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the framework's bitmap helper.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap scaled to the given size.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
