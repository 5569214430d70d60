/*
 * Holds the Resources of one loaded offline package. The field is public and can be reassigned by
 * any code that holds the object.
 */
package com.fenlano.bumblebee.common.offline;

import android.content.res.Resources;

/**
 * An offline resource package loaded into memory: its Resources, to decode images from.
 */
public class CacheResources {

    public Resources mResources;

    public CacheResources(Resources resources) {
        this.mResources = resources;
    }
}
