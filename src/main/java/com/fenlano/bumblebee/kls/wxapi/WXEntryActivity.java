/*
 * Login entry activity that keeps its parent's login behaviour and, after the normal focus
 * handling, passes each window focus change to MethodBeat.
 */
package com.fenlano.bumblebee.kls.wxapi;

import com.norvarel.open.biz.login.activity.LoginWXEntryActivity;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * The API callback class for App wxapi
 */
public class WXEntryActivity extends LoginWXEntryActivity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
