package com.norvarel.framework.core.utils;

import android.os.Environment;

/**
 * Stand-in for the platform's file helper.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Returns the path of the shared external storage.
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
