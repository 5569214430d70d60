package com.norvarel.framework.core.utils;

import android.text.TextUtils;

/**
 * Stand-in for the framework's URL helper.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /** True for an http or https URL. */
    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
