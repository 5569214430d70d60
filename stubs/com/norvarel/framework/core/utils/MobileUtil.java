package com.norvarel.framework.core.utils;

/**
 * Stand-in for the framework's mobile-number check.
 */
public final class MobileUtil {

    private MobileUtil() {
    }

    /**
     * True for an 11-digit mainland mobile number (1, then 3-9, then 9 digits).
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
