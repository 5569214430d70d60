/*
 * Stand-in for the iclicash ad SDK's ad browser (com.iclicash.advlib.ui.front.ADBrowser): only its
 * JavaScript bridge, which the web tabs add to their page as "cpcAndroid".
 */
package com.iclicash.advlib.ui.front;

import android.content.Context;

import com.iclicash.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike;

public class ADBrowser {

    /**
     * The bridge object a page's ad scripts call; no ad service stands behind it here, so it
     * offers the page no methods.
     */
    public static Object getADJavaScriptInterface(Context context, ICh4omeLike browser) {
        return new Object();
    }
}
