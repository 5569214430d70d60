/*
 * Opens main screen tabs through a Router URI and opens the withdraw web page. openTaskTab is
 * openMainTab with the tab fixed to "task". openWithdrawPage shows the login-required notice
 * instead when the user is not logged in.
 */
package com.fenlano.bumblebee.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.QWebViewActivity;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class MainNavigator {

    public static void openTaskTab(Context context) {
        MethodBeat.i(1880);
        Bundle bundle = new Bundle();
        bundle.putString("key_main_tab", "task");
        // The tab name travels in the bundle under key_main_tab; the flags value is passed through
        // unchanged.
        Router.build("qkan://app/main_activity").addFlags(603979776).with(bundle).go(context);
        MethodBeat.o(1880);
    }

    public static void openMainTab(Context context, String tabName) {
        MethodBeat.i(1881);
        Bundle bundle = new Bundle();
        bundle.putString("key_main_tab", tabName);
        // tabName is not checked, so null goes into the bundle as it is.
        Router.build("qkan://app/main_activity").addFlags(603979776).with(bundle).go(context);
        MethodBeat.o(1881);
    }

    public static void openWithdrawPage(Context context) {
        MethodBeat.i(1882);
        if (context == null) {
            MethodBeat.o(1882);
            return;
        }

        // The page is started from the top activity rather than from context, so the result comes
        // back to that activity's onActivityResult.
        Activity topActivity = BaseApplication.getInstance().getTaskTop();
        // This needs both a login and a top activity, so a logged-in user with no top activity
        // also gets the login notice.
        if (ChannelHelper.isLoggedIn() && topActivity != null) {
            Intent intent = new Intent(context, QWebViewActivity.class);
            intent.putExtra(Const.WEBVIEW_URL, "https://app.example/withdraw/index.html");
            // 10001 is the request code the top activity will see in onActivityResult.
            topActivity.startActivityForResult(intent, 10001);
        } else {
            LoginResultNotifier.notifyLoginRequired(context);
        }
        MethodBeat.o(1882);
    }

}
