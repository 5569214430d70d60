package com.fenlano.bumblebee.common.utils;

/**
 * Feature switches: a switch is on when the preference of its name is true.
 */
public class FeatureSwitchUtils {

    /**
     * Whether the switch is on (off when never set).
     */
    public static boolean isEnabled(String name) {
        return PreferenceHelper.getInstance().getBooleanDefaultFalse(name);
    }
}
