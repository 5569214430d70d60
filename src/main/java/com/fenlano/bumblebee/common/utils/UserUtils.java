/*
 * Static front for the saved user and login state. Getters read the user held by ChannelHelper and
 * fall back to defaults when none is saved. login and logout call LoginManager; on success they
 * update the saved user and post a LoginStatusEvent on the default EventBus before telling the
 * caller. The ad-pure, guide and ring flags are read from PreferenceHelper, so its init must
 * already have run.
 */
package com.fenlano.bumblebee.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.open.qbase.account.LoginStatusEvent;
import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.AppConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {

    /**
     * Returns "" when no user is saved; a saved user's nickname is returned as it is, null
     * included.
     */
    public static String getUserName() {
        MethodBeat.i(1916);
        String name = ChannelHelper.getUser() == null ? "" : ChannelHelper.getUser().getNickname();
        MethodBeat.o(1916);
        return name;
    }

    public static String getUserAvatarUrl() {
        MethodBeat.i(1917);
        // With no saved user, a default avatar URL is returned instead of null.
        String avatar = ChannelHelper.getUser() == null ? "https://static.example/png/bumblebee_common_ic_avatar_default.png" : ChannelHelper.getUser().getAvatar();
        MethodBeat.o(1917);
        return avatar;
    }

    public static String getUserId() {
        MethodBeat.i(1918);
        String id = ChannelHelper.getUser() == null ? "" : ChannelHelper.getUser().getUserId();
        MethodBeat.o(1918);
        return id;
    }

    /**
     * The bound phone number of the saved user, or "".
     */
    public static String getPhoneNumber() {
        UserModel user = ChannelHelper.getUser();
        return user == null || user.getPhone() == null ? "" : user.getPhone();
    }

    /**
     * True when the saved user is a guest account.
     */
    public static boolean isGuest() {
        return ChannelHelper.getUser() != null && ChannelHelper.getUser().isGuest();
    }

    public static void login(Context context, LoginCallback callback) {
        MethodBeat.i(1919);
        LoginManager.getInstance().fetchUserInfo(context, new com.norvarel.open.biz.login.callback.RequestCallback<ApiResponse<UserModel>>() {
            @Override
            public void onSuccess(ApiResponse<UserModel> apiResponse) {
                MethodBeat.i(1908);
                // Success needs a response, code 0, data and a non-empty token. Anything else, a
                // null response included, is reported as failure.
                if (apiResponse != null && apiResponse.code == 0 && apiResponse.data != null && !TextUtils.isEmpty(apiResponse.data.getToken())) {
                    UserModel userModel = apiResponse.data;
                    // The user is marked logged in before saving, so the saved copy carries the
                    // flag.
                    userModel.setLoggedIn(true);
                    // An empty nickname is replaced by a fixed guest label before saving.
                    if (TextUtils.isEmpty(userModel.getNickname())) {
                        userModel.setNickname("游客");
                    }
                    // The user is saved before the event is posted, so subscribers that read
                    // ChannelHelper see the new user.
                    ChannelHelper.saveUser(userModel);
                    EventBus.getDefault().post(new LoginStatusEvent(1));
                    if (callback != null) callback.onLoginSuccess();
                } else if (callback != null) {
                    callback.onLoginFail();
                }
                MethodBeat.o(1908);
            }

            @Override
            public void onError(Throwable throwable) {
                MethodBeat.i(1909);
                // The error is logged without its throwable, and the caller gets onLoginFail with
                // no detail.
                Log2.debug("dev", "fail");
                if (callback != null) callback.onLoginFail();
                MethodBeat.o(1909);
            }

            @Override
            public void onComplete() {
                MethodBeat.i(1910);
                // onComplete is passed on as onLoginCancel.
                if (callback != null) callback.onLoginCancel();
                MethodBeat.o(1910);
            }
        });
        MethodBeat.o(1919);
    }

    /**
     * True once the new-user guide has run to its end (pref "key_guide_finished").
     */
    public static boolean isGuideFinished() {
        return PreferenceHelper.getInstance().getBooleanDefaultFalse("key_guide_finished");
    }

    /**
     * False when no user is saved.
     */
    public static boolean isVipUser() {
        MethodBeat.i(1920);
        boolean vip = ChannelHelper.getUser() != null && ChannelHelper.getUser().isVip();
        MethodBeat.o(1920);
        return vip;
    }

    /**
     * Returns true when the user was not logged in and the login notice was shown. Returns false
     * when already logged in or when context is null.
     */
    public static boolean checkLogin(Context context) {
        MethodBeat.i(1921);
        if (context == null) {
            MethodBeat.o(1921);
            return false;
        }
        if (!ChannelHelper.isLoggedIn()) {
            LoginResultNotifier.notifyLoginRequired(context);
            MethodBeat.o(1921);
            return true;
        }
        MethodBeat.o(1921);
        return false;
    }

    public static void logout(Context context, LogoutCallback callback) {
        MethodBeat.i(1922);
        // With a null context nothing happens and the callback is never called.
        if (context == null) {
            MethodBeat.o(1922);
            return;
        }

        LoginManager.getInstance().logout(context, ChannelHelper.getToken(), new com.norvarel.open.biz.login.callback.RequestCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                MethodBeat.i(1912);
                // The saved user is replaced with UserModel.EMPTY and a status event with code 2
                // is posted; login posts code 1.
                ChannelHelper.saveUser(UserModel.EMPTY);
                EventBus.getDefault().post(new LoginStatusEvent(2));
                if (callback != null) callback.onLogoutSuccess();
                MethodBeat.o(1912);
            }

            @Override
            public void onError(Throwable throwable) {
                MethodBeat.i(1913);
                // On error the saved user is left in place.
                if (callback != null) callback.onLogoutFail();
                MethodBeat.o(1913);
            }

            @Override
            public void onComplete() {
                MethodBeat.i(1914);
                if (callback != null) callback.onLogoutCancel();
                MethodBeat.o(1914);
            }
        });
        MethodBeat.o(1922);
    }

    /**
     * Login outcomes. onLoginCancel comes from the library's onComplete, so it may also arrive
     * after onLoginSuccess or onLoginFail.
     */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFail();

        void onLoginCancel();
    }

    public interface LogoutCallback {
        void onLogoutSuccess();

        void onLogoutFail();

        void onLogoutCancel();
    }

    public static boolean isAppInBackground(Context context) {
        MethodBeat.i(1923);
        boolean result = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the top task. Since Android 5.0 it only reports
            // the caller's own tasks, so other apps may not show up here.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                ComponentName topActivity = runningTasks.get(0).topActivity;
                // True only when the top activity belongs to another package; any exception, such
                // as a null ActivityManager, gives false.
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        MethodBeat.o(1923);
        return result;
    }

    /**
     * Both config getters return AppConfig's strings unchanged; getPrimaryConfig is what
     * InciteAdHelper uses to set up the ad SDK.
     */
    public static String getSecondaryConfig() {
        MethodBeat.i(1924);
        String config = AppConfig.getSecondaryConfig();
        MethodBeat.o(1924);
        return config;
    }

    public static String getPrimaryConfig() {
        MethodBeat.i(1925);
        String config = AppConfig.getPrimaryConfig();
        MethodBeat.o(1925);
        return config;
    }

    /**
     * The app's version name, sent with requests as client_version.
     */
    public static String getClientVersion() {
        return com.fenlano.bumblebee.common.config.AppInfo.getVersion();
    }

    /**
     * Read under key_is_ad_pure with default false; while it is true, InciteAdHelper requests no
     * ads.
     */
    public static boolean isAdPure() {
        MethodBeat.i(1926);
        boolean adPure = PreferenceHelper.getInstance().getBooleanDefaultFalse("key_is_ad_pure");
        MethodBeat.o(1926);
        return adPure;
    }

    /**
     * True once the user has set a video as call ring (pref "key_has_set_ring").
     */
    public static boolean hasSetRing() {
        return PreferenceHelper.getInstance().getBooleanDefaultFalse("key_has_set_ring");
    }
}
