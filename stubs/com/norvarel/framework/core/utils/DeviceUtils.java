package com.norvarel.framework.core.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the platform's device helper.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Returns the device's Android id ("" when there is none).
     */
    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
