package com.norvarel.open.biz.login.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the sign-in SDK's WeChat callback screen. WeChat can't be had, so there is no
 * answer to handle: the screen closes at once.
 */
public class LoginWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
