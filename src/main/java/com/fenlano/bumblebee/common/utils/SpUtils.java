/*
 * Reads and writes int and long values in the private SharedPreferences file named by spName. This
 * store is separate from the MMKV store in PreferenceHelper.
 */
package com.fenlano.bumblebee.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qtt.perfmonitor.trace.core.MethodBeat;

public class SpUtils {
    /**
     * Public and not final, so changing it sends every later call to a different file.
     */
    public static String spName = "lite_qkbase";

    public static boolean putInt(Context context, String key, int value) {
        MethodBeat.i(1890);
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes synchronously and returns whether the write reached storage, and putInt
        // passes that result back.
        boolean result = editor.commit();
        MethodBeat.o(1890);
        return result;
    }

    public static int getInt(Context context, String key, int def) {
        MethodBeat.i(1891);
        // def is returned when the key is absent. A key holding another type, such as a long
        // written by putLong, makes getInt throw ClassCastException.
        int result = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, def);
        MethodBeat.o(1891);
        return result;
    }

    public static boolean putLong(Context context, String key, long value) {
        MethodBeat.i(1892);
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        boolean result = editor.commit();
        MethodBeat.o(1892);
        return result;
    }

    public static long getLong(Context context, String key, long def) {
        MethodBeat.i(1893);
        long result = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, def);
        MethodBeat.o(1893);
        return result;
    }
}
