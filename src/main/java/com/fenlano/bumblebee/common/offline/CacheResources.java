package com.fenlano.bumblebee.common.offline;

import android.content.res.Resources;

/**
 * The resources of one downloaded offline package (for example the emoji images).
 */
public class CacheResources {

    /**
     * The package's resources, read from its downloaded file.
     */
    public Resources mResources;

    public CacheResources(Resources resources) {
        this.mResources = resources;
    }
}
