package com.norvarel.framework.core.utils;

/**
 * Stand-in for the framework's phone-number check (second name of {@link MobileUtil}).
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String phone) {
        return MobileUtil.isMobile(phone);
    }
}
