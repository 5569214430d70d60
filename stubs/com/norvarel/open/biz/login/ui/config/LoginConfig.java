package com.norvarel.open.biz.login.ui.config;

import android.app.Activity;
import android.content.Context;

import com.norvarel.open.biz.login.ui.R;

/**
 * Stand-in for the login UI's style and callbacks as the SMS code page reads them.
 */
public class LoginConfig {

    private static final UiStyle STYLE = new UiStyle();
    private static final UiCallback CALLBACK = new UiCallback();

    public static UiStyle getUiStyle() {
        return STYLE;
    }

    public static UiCallback getUiCallback() {
        return CALLBACK;
    }

    public static void showToast(Context context, String text) {
        com.norvarel.open.biz.login.ui.util.LoginConfig.showToast(context, text);
    }

    public static void showError(Context context, Throwable e) {
        com.norvarel.open.biz.login.ui.util.LoginConfig.showError(context, e);
    }

    /**
     * Colour and drawable resources of the pages.
     */
    public static class UiStyle {

        public int getThemeColor() {
            return R.color.login_light_color;
        }

        public int getInputUnderline() {
            return R.drawable.account_input_underline;
        }
    }

    /**
     * What the pages hand back to the app.
     */
    public static class UiCallback {

        /**
         * The account is no longer valid: it is dropped.
         */
        public void onAccountError(Context context) {
            com.norvarel.open.biz.login.ui.util.LoginConfig.getUserManager().handleInvalidToken(null);
        }

        public void openCustomerService(Activity activity) {
            com.norvarel.open.biz.login.ui.util.LoginConfig.getUserManager().openCustomService(activity);
        }
    }
}
