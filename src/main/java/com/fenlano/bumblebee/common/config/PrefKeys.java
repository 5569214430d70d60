/*
 * Holds a preference key string shared by the code that reads and writes it.
 */
package com.fenlano.bumblebee.common.config;

/**
 * Preference keys shared across the app.
 */
public class PrefKeys {

    public static final String KEY_CAN_SET_DEFAULT_APP = "key_can_set_default_app";
}
