/*
 * Reads three boolean call-screen switches from the app preferences, each with its own default for
 * when it has never been written.
 */
package com.fenlano.bumblebee.common.config;

import com.fenlano.bumblebee.common.utils.PreferenceHelper;

/**
 * The user's call-screen settings, kept in preferences.
 */
public class CallSettings {

    /**
     * These keys are public so the code that writes the switches can use the same strings. A
     * writer using a different key would leave these readers on their defaults.
     */
    public static final String KEY_TIMER_DISABLED = "key_call_timer_disabled";
    public static final String KEY_OVERLAY_ENABLED = "key_call_overlay_enabled";
    public static final String KEY_RINGTONE_ENABLED = "key_call_ringtone_enabled";

    /**
     * True when the talk timer is switched off (on by default).
     */
    public static boolean isCallTimerDisabled() {
        return PreferenceHelper.getInstance().getBoolean(KEY_TIMER_DISABLED, false);
    }

    /**
     * True when incoming calls may come as a notification instead of the full screen (off by
     * default).
     */
    public static boolean isOverlayEnabled() {
        return PreferenceHelper.getInstance().getBoolean(KEY_OVERLAY_ENABLED, false);
    }

    /**
     * True when the system ringtone plays for a ringing call (on by default).
     */
    public static boolean isRingtoneEnabled() {
        // This default is true, unlike the other two, so a never-written preference leaves the
        // ringtone on.
        return PreferenceHelper.getInstance().getBoolean(KEY_RINGTONE_ENABLED, true);
    }
}
