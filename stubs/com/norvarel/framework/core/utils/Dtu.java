package com.norvarel.framework.core.utils;

import android.content.Context;

/**
 * Stand-in for the platform's distribution-channel id ("dtu"): read from the manifest meta-data
 * "dtu", empty when absent.
 */
public final class Dtu {

    private Dtu() {
    }

    public static String get(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("dtu", "");
        } catch (Exception e) {
            return "";
        }
    }
}
