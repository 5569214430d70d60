package com.norvarel.open.biz.login.ui.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.qbase.account.ChannelHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the login UI's configuration: the login ways offered, the look of the screens,
 * toasts, and the account the screens read and save (kept by ChannelHelper).
 */
public class LoginConfig {

    private static final LoginConfig INSTANCE = new LoginConfig();
    private static final Theme THEME = new Theme();
    private static final UserManager USER_MANAGER = new UserManager();

    public static LoginConfig getInstance() {
        return INSTANCE;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the error's message.
     */
    public static void showToast(Context context, Throwable e) {
        showToast(context, e.getMessage());
    }

    public static void showError(Context context, Throwable e) {
        showToast(context, e);
    }

    public static Theme getTheme() {
        return THEME;
    }

    public static UserManager getUserManager() {
        return USER_MANAGER;
    }

    /**
     * An invalid token (-126): the saved account is dropped.
     */
    public void handleApiError(Activity activity) {
        USER_MANAGER.handleInvalidToken(activity);
    }

    /**
     * The theme colour resource; 0 = the default.
     */
    public int getThemeColor() {
        return 0;
    }

    /**
     * The login ways shown on the login pages.
     */
    public List<String> getLoginTypes() {
        return Arrays.asList("tel_login", "wechat_login");
    }

    public List<String> getAvailableLoginTypes() {
        return getLoginTypes();
    }

    public int getButtonBackgroundRes() {
        return R.drawable.account_btn_confirm;
    }

    public int getCursorRes() {
        return 0;
    }

    public int getConfirmTextRes() {
        return 0;
    }

    public int getTitleHidden() {
        return 0;
    }

    public UserModel getUserModel() {
        return USER_MANAGER.getUserModel();
    }

    /**
     * The look of the confirm buttons (resource ids).
     */
    public static class Theme {

        public int getButtonBackground() {
            return R.drawable.account_btn_confirm;
        }

        public int getButtonTextColor() {
            return android.R.color.white;
        }
    }

    /**
     * The signed-in account as the login screens see it.
     */
    public static class UserManager {

        /**
         * The saved user, or an empty one.
         */
        public UserModel getUserModel() {
            UserModel user = ChannelHelper.getUser();
            return user == null ? new UserModel() : user;
        }

        public void saveUserModel(Context context, UserModel user) {
            ChannelHelper.saveUser(user);
        }

        /**
         * The token is no longer valid: the saved account is dropped.
         */
        public void handleInvalidToken(Activity activity) {
            ChannelHelper.saveUser(UserModel.EMPTY);
        }

        /**
         * There is no customer-service page here; the user is told where to turn.
         */
        public void openCustomService(Activity activity) {
            showToast(activity, activity.getString(R.string.login_custom_service));
        }
    }
}
