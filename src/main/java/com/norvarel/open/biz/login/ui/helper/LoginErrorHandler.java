/*
 * Returns whether the caller should still show its own error UI. It returns false only for a
 * LoginApiException with code -126, and in that case it calls onAccountError instead, skipping the
 * call when context is null.
 */
package com.norvarel.open.biz.login.ui.helper;

import android.content.Context;

import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.config.LoginConfig;

public class LoginErrorHandler {
    public static boolean handleLoginError(Context context, Throwable e) {
        boolean handleUi = true;
        if (e instanceof LoginApiException) {
            int code = ((LoginApiException) e).code;
            if (code == -126) {
                handleUi = false;
                if (context != null) {
                    LoginConfig.getUiCallback().onAccountError(context);
                }
            }
        }
        return handleUi;
    }
}
