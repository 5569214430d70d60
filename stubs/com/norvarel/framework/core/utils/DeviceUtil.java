package com.norvarel.framework.core.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the framework's device helper.
 */
public final class DeviceUtil {

    private DeviceUtil() {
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
