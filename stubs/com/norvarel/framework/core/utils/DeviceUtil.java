package com.norvarel.framework.core.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the framework's device helper: the device id is the system's ANDROID_ID, "" when
 * there is none.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
