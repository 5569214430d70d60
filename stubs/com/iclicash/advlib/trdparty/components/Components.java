package com.iclicash.advlib.trdparty.components;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iclicash ad SDK's component registry: the app registers how to make a view by
 * name, and the SDK asks for one by that name.
 */
public class Components {

    private static final Components INSTANCE = new Components();
    private final Map<String, ComponentCallback> callbacks = new HashMap<>();

    public static Components getInstance() {
        return INSTANCE;
    }

    public void putComponents(String name, ComponentCallback callback) {
        callbacks.put(name, callback);
    }

    /**
     * Makes the component registered under the name.
     */
    public interface ComponentCallback {
        <T> T newInstance(Object... args);
    }
}
