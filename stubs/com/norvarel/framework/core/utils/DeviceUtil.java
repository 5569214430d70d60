package com.norvarel.framework.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the framework's device helper: the device id is the system's ANDROID_ID, "" when
 * there is none; the phone number is the SIM's line number.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The SIM's line number, or "" when it can't be read.
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
