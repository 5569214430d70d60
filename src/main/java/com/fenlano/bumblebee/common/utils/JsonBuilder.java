/*
 * Fluent builder that collects string key-value pairs in a HashMap and turns them into a flat JSON
 * object string. Calls go create, then any number of put calls, then toJsonString.
 */
package com.fenlano.bumblebee.common.utils;

import android.text.TextUtils;

import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    /**
     * A HashMap, so the key order in the output does not follow the order of the put calls.
     */
    private HashMap<String, String> params;

    private JsonBuilder() {
        MethodBeat.i(1895);
        params = new HashMap<>();
        MethodBeat.o(1895);
    }

    public static JsonBuilder create() {
        MethodBeat.i(1896);
        JsonBuilder jsonBuilder = new JsonBuilder();
        MethodBeat.o(1896);
        return jsonBuilder;
    }

    public JsonBuilder put(String key, String value) {
        MethodBeat.i(1897);
        if (params == null) {
            params = new HashMap<>();
        }
        // Empty or null keys are dropped. Null values become "", so put("a", null) gives {"a":""}.
        // A repeated key keeps its last value.
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }
            params.put(key, value);
        }
        MethodBeat.o(1897);
        return this;
    }

    public String toJsonString() {
        MethodBeat.i(1898);
        // An empty builder returns "" rather than "{}", and a JSON failure also ends in "".
        if (params != null && !params.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
                String jsonString = jsonObject.toString();
                MethodBeat.o(1898);
                return jsonString;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(1898);
        return "";
    }

    /**
     * Returns the live map, so changes the caller makes show up in later toJsonString output.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
