package com.norvarel.open.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.RequestCallback;
import com.norvarel.open.biz.login.model.ImageCaptchaModel;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.server.StandInServer;

/**
 * Stand-in for the maker's sign-in service, which can't be had. It signs a user in on this device
 * and keeps that account in its own preferences, so a later auto-login finds it; with none, the
 * auto-login fails. Each account it hands out is also a member at the app's server stand-in (the
 * two share their accounts). Answers come on the main thread, as from the service.
 * <p>
 * SMS codes: the stand-in can't send an SMS; the code it "sends" to a number is the number's
 * last four digits, and a sign-in, bind or change with any other code is refused. A number gets
 * two codes without an image check; from the third on, and always for 170/171 numbers
 * (virtual operators), the service answers 40171 and wants the characters of an image captcha
 * first.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static final String PREFS = "login_stand_in";
    private static final String KEY_ACCOUNT = "device_account";
    private static final String KEY_SMS_COUNT = "sms_count_";
    private static final String KEY_IMAGE = "image_captcha_";
    private static final String KEY_NEXT_IMAGE = "next_image_captcha";
    private static final String KEY_WECHAT = "wechat_account";
    private static final String IMAGE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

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
     * Keeps the account as this device's, and at the maker's server (its stand-in), which shares
     * the sign-in service's accounts as its members.
     */
    private void keep(UserModel user) {
        prefs().edit().putString(KEY_ACCOUNT, new Gson().toJson(user)).apply();
        StandInServer.account(user.getMemberId(), user.getToken(), user.getNickname(), user.getAvatar());
    }

    /**
     * Signs the phone number in and keeps the account on this device; the user gets a token and
     * a member id made from the number.
     */
    public void loginByPhone(Context ctx, final String phone, String code, final LoginCallback<ApiResponse<UserModel>> callback) {
        if (refused(callback, phone, code)) {
            return;
        }
        UserModel user = new UserModel();
        user.setMemberId(String.valueOf(Long.parseLong(phone.substring(1)) % 100000000L));
        user.setToken("t" + Long.toHexString(phone.hashCode() & 0xffffffffL) + System.currentTimeMillis());
        user.setPhone(phone);
        user.setNickname("用户" + phone.substring(7));
        user.setLoggedIn(true);
        keep(user);
        final ApiResponse<UserModel> response = new ApiResponse<>(0, "ok", user);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private void fail(final LoginCallback<?> callback, final String message) {
        fail(callback, 40000, message);
    }

    /**
     * Answers with the service's error code and message.
     */
    private void fail(final LoginCallback<?> callback, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new LoginApiException(code, message));
                callback.onComplete();
            }
        });
    }

    /**
     * Answers with code 0 and the data.
     */
    private <T> void succeed(final LoginCallback<ApiResponse<T>> callback, T data) {
        final ApiResponse<T> response = new ApiResponse<>(0, "ok", data);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
                callback.onComplete();
            }
        });
    }

    private static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Refuses (and answers the callback) a malformed number, or a code other than the one sent
     * to the number (its last four digits).
     */
    private boolean refused(LoginCallback<?> callback, String phone, String code) {
        if (!isPhone(phone)) {
            fail(callback, 40001, "手机号格式不正确");
            return true;
        }
        if (TextUtils.isEmpty(code) || !code.equals(phone.substring(7))) {
            fail(callback, 40002, "验证码错误");
            return true;
        }
        return false;
    }

    /**
     * Sends the SMS code to the phone. An empty imgCode is a plain request (see the class
     * comment for when it is answered 40171); otherwise imgCode must be the characters of the
     * image captcha captchaId, which is then used up.
     */
    public void getSmsCaptcha(Context ctx, String phone, int type, String imgCode, int captchaId,
                              LoginCallback<ApiResponse<SmsCaptchaModel>> callback) {
        if (!isPhone(phone)) {
            fail(callback, 40001, "手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(imgCode)) {
            int sent = prefs().getInt(KEY_SMS_COUNT + phone, 0);
            if (sent >= 2 || phone.startsWith("170") || phone.startsWith("171")) {
                fail(callback, 40171, "请先完成图片验证");
                return;
            }
            prefs().edit().putInt(KEY_SMS_COUNT + phone, sent + 1).apply();
        } else {
            String expected = prefs().getString(KEY_IMAGE + captchaId, null);
            prefs().edit().remove(KEY_IMAGE + captchaId).apply();
            if (expected == null || !expected.equalsIgnoreCase(imgCode)) {
                fail(callback, 40172, "图片验证码错误");
                return;
            }
        }
        succeed(callback, new SmsCaptchaModel());
    }

    /**
     * A new image captcha for the phone: four characters drawn on a PNG (base64) and its id.
     */
    public void getImageCaptcha(Context ctx, String phone, int scene, LoginCallback<ApiResponse<ImageCaptchaModel>> callback) {
        Random random = new Random();
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            chars.append(IMAGE_CHARS.charAt(random.nextInt(IMAGE_CHARS.length())));
        }
        int id = prefs().getInt(KEY_NEXT_IMAGE, 1);
        prefs().edit().putInt(KEY_NEXT_IMAGE, id + 1).putString(KEY_IMAGE + id, chars.toString()).apply();
        Bitmap bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xFF, 0xF3, 0xE0));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x1A, 0x23, 0x7E));
        paint.setTextSize(40);
        canvas.drawText(chars.toString(), 18, 45, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageCaptchaModel model = new ImageCaptchaModel();
        model.image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        model.id = id;
        succeed(callback, model);
    }

    /**
     * The characters of image captcha id while it is unused, or null (the stand-in's record, for
     * a run that reads the picture).
     */
    public String imageCaptchaText(int id) {
        return prefs().getString(KEY_IMAGE + id, null);
    }

    /**
     * Binds the phone to the signed-in account (token) with the SMS code sent to it.
     */
    public void bindPhone(Context ctx, String token, String phone, int type, String code, LoginCallback<ApiResponse> callback) {
        changeBindPhone(ctx, token, phone, code, type, callback);
    }

    /**
     * Binds another phone to the signed-in account (token) with the SMS code sent to it.
     */
    @SuppressWarnings("unchecked")
    public void changeBindPhone(Context ctx, String token, String phone, String code, int type, LoginCallback<ApiResponse> callback) {
        if (TextUtils.isEmpty(token)) {
            fail(callback, -126, "登录已失效，请重新登录");
            return;
        }
        if (refused(callback, phone, code)) {
            return;
        }
        UserModel user = deviceAccount();
        if (user != null && token.equals(user.getToken())) {
            user.setPhone(phone);
            keep(user);
        }
        succeed((LoginCallback) callback, null);
    }

    /**
     * Signs in with WeChat. There is no WeChat here: the device's WeChat account (made on its
     * first use) is signed in and kept as the device's account.
     */
    public void loginByWechat(Context ctx, LoginCallback<ApiResponse<UserModel>> callback) {
        String json = prefs().getString(KEY_WECHAT, null);
        UserModel user;
        if (json == null) {
            user = new UserModel();
            long id = 50000000L + new Random().nextInt(40000000);
            user.setMemberId(String.valueOf(id));
            user.setNickname("微信用户" + (id % 10000));
            user.setBindWx(1);
        } else {
            user = new Gson().fromJson(json, UserModel.class);
        }
        user.setToken("w" + Long.toHexString(System.currentTimeMillis()));
        user.setLoggedIn(true);
        prefs().edit().putString(KEY_WECHAT, new Gson().toJson(user)).apply();
        keep(user);
        succeed(callback, user);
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
        keep(user);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ApiResponse<>(0, "ok", null));
            }
        });
    }

    /**
     * Sets one field of the signed-in account (token), named as in the account (e.g. "nickname"),
     * and answers with the account.
     */
    public void updateUserInfo(Context ctx, String token, String key, String value, LoginCallback<ApiResponse<UserModel>> callback) {
        UserModel user = deviceAccount();
        if (user == null || TextUtils.isEmpty(token) || !token.equals(user.getToken())) {
            fail(callback, -126, "登录已失效，请重新登录");
            return;
        }
        JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
        json.addProperty(key, value);
        user = new Gson().fromJson(json, UserModel.class);
        keep(user);
        succeed(callback, user);
    }

    /**
     * The service reads the device's phone state once it may; nothing to read here.
     */
    public void onPhoneStatePermissionResult(Activity activity) {
    }
}
