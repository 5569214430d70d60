package com.norvarel.open.biz.login.ui;

import android.content.Context;

import com.norvarel.framework.router.Router;

/**
 * Opens the login screen (route "/app/LoginActivity") wherever the app asks for a login.
 */
public class LoginResultNotifier {

    /**
     * Opens the login screen.
     */
    public static void open(Context context) {
        Router.build("/app/LoginActivity").go(context);
    }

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
     * Opens the bind-phone screen (route "/app/JFBindTelActivity").
     */
    public static void toBindPhone(Context context) {
        Router.build("/app/JFBindTelActivity").go(context);
    }
}
