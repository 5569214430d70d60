// Stand-in for the ad SDK's helper activity (com.bytedance.sdk.openadsdk.activity.TTDelegateActivity).
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started with extra "type" (2 = ask for the SDK's permissions). The stand-in needs no
 * permissions, so it closes at once.
 */
public class TTDelegateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
