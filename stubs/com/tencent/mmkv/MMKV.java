/*
 * Backs each store with a SharedPreferences file, buffering puts in one editor.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV (not served), on SharedPreferences: one preferences file per store id.
 */
public class MMKV {

    private static Context appContext;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The store with the id; the mode is not used.
     */
    public static MMKV mmkvWithID(String id, int mode) {
        return new MMKV(appContext.getSharedPreferences("mmkv" + id, Context.MODE_PRIVATE));
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    /**
     * Unlike MMKV, which writes at once, puts here reach gets only after commit.
     */
    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    /**
     * Writes what was put since the last commit.
     */
    public boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean written = editor.commit();
        editor = null;
        return written;
    }
}
