/*
 * Holds the server base address and the web page addresses built on it. The address is read once
 * from the bumblebee.host system property, with empty as the default.
 */
package com.fenlano.bumblebee.common.config;

/**
 * The server's address and the pages the app opens. The address is the setting
 * "bumblebee.host" (a system property, e.g. http://127.0.0.1:8080); the page addresses start on
 * it and the start config replaces them.
 */
public class ApiConfig {

    /**
     * This is read when the class first loads. If the property is unset, the page URLs below
     * become relative paths such as "/h5/task".
     */
    public static String host = System.getProperty("bumblebee.host", "");
    /**
     * HOST, BASE_URL and DOMAIN copy host at class load, so a later assignment to host changes
     * none of them.
     */
    public static final String HOST = host;
    public static final String BASE_URL = host;
    public static final String DOMAIN = host;

    /**
     * The bottom tabs, in order, before the server names its own.
     */
    public static final String[] DEFAULT_TAB_KEYS = {"ring", "video", "task", "mine"};
    /**
     * The tabs the app knows; a served tab list keeps only these.
     */
    public static final String[] supportedBottomTabs = DEFAULT_TAB_KEYS;

    /**
     * The three page URLs are concatenated once at class load from the value host had then;
     * changing host later leaves them as they were.
     */
    public static String taskCenterUrl = host + "/h5/task";
    public static String profileUrl = host + "/h5/profile";
    public static String medalUrl = host + "/h5/medal";
}
