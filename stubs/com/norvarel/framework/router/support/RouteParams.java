package com.norvarel.framework.router.support;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Stand-in for the router's parameter reader: reads the extras a route was opened with.
 */
public final class RouteParams {

    private final Bundle extras;

    private RouteParams(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /**
     * Returns a reader of the intent's extras (empty for a null intent).
     */
    public static RouteParams getInstance(Intent intent) {
        return new RouteParams(intent == null ? null : intent.getExtras());
    }

    /**
     * Returns the extra as text (null when absent).
     */
    public String getString(String key) {
        Object value = extras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Returns the extra as a boolean: a boolean, or the text "true" (false when absent).
     */
    public boolean getBoolean(String key) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : "true".equals(String.valueOf(value));
    }

    /**
     * Returns the extra when it is of the type (null otherwise).
     */
    public <T> T getObject(String key, Class<T> type) {
        Object value = extras.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
