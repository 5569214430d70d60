package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the framework's preference helper, on one SharedPreferences file.
 */
public final class PreferenceUtil {

    private static final String NAME = "framework_preference";

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * The value under key, read as the type of defValue (String, Integer, Long, Boolean, Float).
     */
    public static Object getValue(Context context, String key, Object defValue) {
        SharedPreferences p = prefs(context);
        if (defValue instanceof Integer) {
            return p.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return p.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return p.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return p.getFloat(key, (Float) defValue);
        }
        return p.getString(key, (String) defValue);
    }

    public static Object getParam(Context context, String key, Object defValue) {
        return getValue(context, key, defValue);
    }

    /**
     * Saves the value under key, stored as its own type (String, Integer, Long, Boolean, Float).
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value == null ? null : String.valueOf(value));
        }
        e.apply();
    }

    public static void put(Context context, String key, Object value) {
        putValue(context, key, value);
    }
}
