// Stand-in for the ad SDK's download module entry (com.bytedance.sdk.openadsdk.downloadnew.a).
package com.bytedance.sdk.openadsdk.downloadnew;

import android.content.Context;

import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;

/**
 * The install-on-exit check. The stand-in downloads no apps, so none ever waits to be installed.
 */
public class a {

    /** Returns true when an install dialog was shown; never, as no app is waiting. */
    public static boolean a(Context context, ExitInstallListener listener) {
        return false;
    }
}
