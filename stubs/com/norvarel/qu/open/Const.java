package com.norvarel.qu.open;

/**
 * Stand-in for the web runtime's constants.
 */
public final class Const {

    public static final String WEBVIEW_URL = "webview_url";

    private Const() {
    }
}
