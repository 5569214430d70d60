package com.norvarel.framework.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the framework's JSON helper, on Gson. A text that does not parse gives null.
 */
public final class JSONUtils {

    private static final Gson GSON = new Gson();

    private JSONUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T toObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> List<T> toList(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The string member of a JSON object, or "" when missing or not JSON.
     */
    public static String getString(String json, String key) {
        try {
            return JsonParser.parseString(json).getAsJsonObject().get(key).getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
