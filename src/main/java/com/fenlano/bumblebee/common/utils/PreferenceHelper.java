/*
 * Key-value preference store backed by one MMKV instance with the ID "_preference". init must run
 * before getInstance is used, because getInstance returns null until then and every accessor goes
 * through the mmkv field. Each put writes one value, commits it and returns this for chaining.
 */
package com.fenlano.bumblebee.common.utils;

import android.content.Context;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.tencent.mmkv.MMKV;

public class PreferenceHelper {

    private MMKV mmkv;
    public Context context;

    /**
     * Set only by init; calling init again replaces it with a new object.
     */
    private static PreferenceHelper instance;

    public synchronized static PreferenceHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        MethodBeat.i(1899);
        instance = new PreferenceHelper();
        // MMKV has to be initialized before mmkvWithID can open an instance, so this call must
        // come first.
        MMKV.initialize(context);
        instance.mmkv = MMKV.mmkvWithID("_preference", 1);
        // The context passed to init is kept here for callers that read the public field.
        instance.context = context;
        MethodBeat.o(1899);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        MethodBeat.i(1900);
        boolean result = mmkv.getBoolean(key, defaultValue);
        MethodBeat.o(1900);
        return result;
    }

    /**
     * Same as getBoolean(key, false).
     */
    public boolean getBooleanDefaultFalse(String key) {
        MethodBeat.i(1901);
        boolean result = mmkv.getBoolean(key, false);
        MethodBeat.o(1901);
        return result;
    }

    public String getString(String key, String defVaule) {
        MethodBeat.i(1902);
        String result = mmkv.getString(key, defVaule);
        MethodBeat.o(1902);
        return result;
    }

    public String getStringOrNull(String key) {
        MethodBeat.i(1903);
        String result = mmkv.getString(key, null);
        MethodBeat.o(1903);
        return result;
    }

    public long getLong(String key) {
        MethodBeat.i(1904);
        // A missing key reads as 0, so a stored 0 looks the same as no value.
        long result = mmkv.getLong(key, 0);
        MethodBeat.o(1904);
        return result;
    }

    public PreferenceHelper putString(String key, String target) {
        MethodBeat.i(1905);
        mmkv.putString(key, target);
        mmkv.commit();
        MethodBeat.o(1905);
        return this;
    }

    public PreferenceHelper putLong(String key, long target) {
        MethodBeat.i(1906);
        mmkv.putLong(key, target);
        mmkv.commit();
        MethodBeat.o(1906);
        return this;
    }

    public PreferenceHelper putBoolean(String key, boolean target) {
        MethodBeat.i(1907);
        mmkv.putBoolean(key, target);
        mmkv.commit();
        MethodBeat.o(1907);
        return this;
    }
}
