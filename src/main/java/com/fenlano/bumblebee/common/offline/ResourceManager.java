package com.fenlano.bumblebee.common.offline;

/**
 * The offline resource packages that are ready. This build downloads no offline package, so none
 * is ready and callers fall back to their plain rendering.
 */
public class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the package's resources, or null while the package is not ready (always here).
     */
    public CacheResources getCacheResources(String packageName) {
        return null;
    }
}
