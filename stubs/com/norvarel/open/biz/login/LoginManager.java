package com.norvarel.open.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.RequestCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;

/**
 * Stand-in for the maker's sign-in service, which can't be had. It signs a user in on this device
 * and keeps that account in its own preferences, so a later auto-login finds it; with none, the
 * auto-login fails. Answers come on the main thread, as from the service.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static final String PREFS = "login_stand_in";
    private static final String KEY_ACCOUNT = "device_account";

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The account signed in on this device, or null.
     */
    private UserModel deviceAccount() {
        String json = prefs().getString(KEY_ACCOUNT, null);
        return json == null ? null : new Gson().fromJson(json, UserModel.class);
    }

    /**
     * Signs the phone number in and keeps the account on this device; the user gets a token and
     * a member id made from the number.
     */
    public void loginByPhone(Context ctx, final String phone, String code, final LoginCallback<ApiResponse<UserModel>> callback) {
        if (TextUtils.isEmpty(phone) || !phone.matches("1\\d{10}")) {
            fail(callback, "手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(code) || !code.matches("\\d{4}")) {
            fail(callback, "验证码错误");
            return;
        }
        UserModel user = new UserModel();
        user.setMemberId(String.valueOf(Long.parseLong(phone.substring(1)) % 100000000L));
        user.setToken("t" + Long.toHexString(phone.hashCode() & 0xffffffffL) + System.currentTimeMillis());
        user.setPhone(phone);
        user.setNickname("用户" + phone.substring(7));
        user.setLoggedIn(true);
        prefs().edit().putString(KEY_ACCOUNT, new Gson().toJson(user)).apply();
        final ApiResponse<UserModel> response = new ApiResponse<>(0, "ok", user);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private void fail(final LoginCallback<?> callback, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new IllegalArgumentException(message));
            }
        });
    }

    /**
     * Signs the device's account in again without asking the user; fails when there is none.
     */
    @SuppressWarnings("unchecked")
    public void autoLogin(Context ctx, final LoginCallback callback) {
        final UserModel user = deviceAccount();
        if (user == null) {
            fail(callback, "no account on this device");
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ApiResponse<>(0, "ok", user));
            }
        });
    }

    /**
     * The signed-in account's info.
     */
    public void fetchUserInfo(Context ctx, final RequestCallback<ApiResponse<UserModel>> callback) {
        final UserModel user = deviceAccount();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(new IllegalStateException("not signed in"));
                } else {
                    callback.onSuccess(new ApiResponse<>(0, "ok", user));
                }
                callback.onComplete();
            }
        });
    }

    /**
     * Signs the device's account out.
     */
    public void logout(Context ctx, String token, final RequestCallback<ApiResponse> callback) {
        prefs().edit().remove(KEY_ACCOUNT).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ApiResponse<>(0, "ok", null));
                callback.onComplete();
            }
        });
    }

    /**
     * Binds WeChat to the device's account (WeChat itself can't be had: the bind always
     * succeeds for a signed-in account and fails without one).
     */
    public void bindWeChat(Activity activity, String token, final LoginCallback<ApiResponse> callback) {
        final UserModel user = deviceAccount();
        if (user == null || TextUtils.isEmpty(token)) {
            fail(callback, "请先登录");
            return;
        }
        user.setBindWx(1);
        prefs().edit().putString(KEY_ACCOUNT, new Gson().toJson(user)).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ApiResponse<>(0, "ok", null));
            }
        });
    }

    /**
     * The service reads the device's phone state once it may; nothing to read here.
     */
    public void onPhoneStatePermissionResult(Activity activity) {
    }
}
