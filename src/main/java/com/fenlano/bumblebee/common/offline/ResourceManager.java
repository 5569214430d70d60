/*
 * A process-wide registry of loaded offline resource packages, keyed by package name. Both methods
 * are synchronized on the single instance, so lookups and puts from different threads never
 * interleave.
 */
package com.fenlano.bumblebee.common.offline;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the offline resource packages loaded so far, by package name. No package is downloaded in
 * this app, so lookups give null until one is put.
 */
public class ResourceManager {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();
    private final Map<String, CacheResources> loaded = new HashMap<>();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** The loaded package of that name, or null. */
    public synchronized CacheResources getCacheResources(String packageName) {
        return loaded.get(packageName);
    }

    /** Keeps a loaded package under its name. */
    public synchronized void putCacheResources(String packageName, CacheResources resources) {
        // A second put under the same name replaces the earlier package. HashMap also accepts a
        // null name or value, and a stored null reads back the same as an absent entry.
        loaded.put(packageName, resources);
    }
}
