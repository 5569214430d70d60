/*
 * Reads the two ad configuration strings from app resources through the application instance, on
 * each call and with no caching.
 */
package com.fenlano.bumblebee.common.config;

import com.norvarel.open.common.base.BaseApplication;
import com.fenlano.bumblebee.R;

/**
 * The app's ad slot keys, kept as string resources.
 */
public class AppConfig {

    /**
     * The string is resolved against the application's current resources, so it follows whatever
     * resource qualifiers are in effect when called.
     */
    public static String getPrimaryConfig() {
        return BaseApplication.getInstance().getString(R.string.ad_primary_config);
    }

    public static String getSecondaryConfig() {
        return BaseApplication.getInstance().getString(R.string.ad_secondary_config);
    }
}
