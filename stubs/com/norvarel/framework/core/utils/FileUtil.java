package com.norvarel.framework.core.utils;

import android.os.Environment;

import java.io.File;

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

    /**
     * Returns the folder the app keeps its downloads in: the shared external storage.
     */
    public static String getStorageDir() {
        return getExternalStoragePath();
    }

    /**
     * Creates the folder and its parents when missing; true when it exists afterwards.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
