/*
 * Opening the login screen goes through Router on route "/app/LoginActivity", and the bind-phone
 * screen through JFBindTelActivity.start. Results travel as LoginResult events on the default
 * EventBus, and each receiver picks out its own by code. Only subscribers registered at the moment
 * of posting receive a result.
 */
package com.norvarel.open.biz.login.ui;

import android.app.Activity;
import android.content.Context;

import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.login.ui.activity.JFBindTelActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the login screen (route "/app/LoginActivity") wherever the app asks for a login, opens
 * the bind-phone screen, and hands login-flow results back to whoever asked with a code.
 */
public class LoginResultNotifier {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final LoginResultNotifier INSTANCE = new LoginResultNotifier();

    /**
     * A result of the login flow, posted on the EventBus for the code the caller gave.
     */
    public static class LoginResult {

        public final int code;
        public final String message;

        LoginResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static LoginResultNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the result for the caller's code.
     */
    public void notifyResult(int code, String message) {
        // A plain post, not a sticky one, so a subscriber registering after this call never sees
        // the result.
        EventBus.getDefault().post(new LoginResult(code, message));
    }

    /**
     * Opens the login screen.
     */
    public static void open(Context context) {
        Router.build("/app/LoginActivity").go(context);
    }

    /**
     * This method and the three after it all delegate to open, so changing the route in open
     * changes every entry point.
     */
    public static void openLogin(Context context) {
        open(context);
    }

    public static void toLogin(Context context) {
        open(context);
    }

    public static void startLogin(Context context) {
        open(context);
    }

    public static void notifyLoginRequired(Context context) {
        open(context);
    }

    /**
     * Opens the bind-phone screen.
     */
    public static void toBindPhone(Activity activity) {
        JFBindTelActivity.start(activity);
    }
}
