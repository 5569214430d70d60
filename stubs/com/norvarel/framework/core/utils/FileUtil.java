package com.norvarel.framework.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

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

    /**
     * The size of the internal and external cache folders, as text like "1.5MB".
     */
    public static String getCacheSize(Context context) {
        long bytes = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    /**
     * Deletes everything in the internal and external cache folders.
     */
    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long sum = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                sum += size(child);
            }
        }
        return sum;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            clear(child);
            child.delete();
        }
    }
}
