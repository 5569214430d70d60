package com.norvarel.open.biz.login.ui.util;

import android.content.Context;
import android.widget.Toast;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;

/**
 * Stand-in for the login module's config: its toast and the signed-in user.
 */
public class LoginConfig {

    private static final LoginConfig INSTANCE = new LoginConfig();

    public static LoginConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a short toast.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The signed-in user, or null.
     */
    public UserModel getUserModel() {
        return ChannelHelper.getUserModel();
    }
}
