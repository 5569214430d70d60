package com.norvarel.open.common.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's upgrade SDK, whose server can't be had: every check finds no newer
 * version and ends at once, on the main thread.
 */
public class UpgradeManager {

    private static UpgradeManager instance;

    public static synchronized UpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Checks for a newer version; none is found, and the callback is told the check is over.
     */
    public void checkUpgrade(Activity activity, boolean manual, boolean showToast, final UpgradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }
}
