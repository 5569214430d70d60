package com.norvarel.open.qbase.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.framework.core.common.App;
import com.norvarel.open.biz.account.UserModel;

/**
 * Stand-in for the platform's account and channel helper: the signed-in user, saved as JSON in
 * preferences, and the app's channel id.
 */
public class ChannelHelper {

    private static final String PREFS = "channel_helper";
    private static final String KEY_USER = "user";
    private static ChannelHelper instance;
    private static UserModel cached;

    private final String channelId;

    private ChannelHelper(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Reads the channel id from the package name's last part.
     */
    public static void init(Context context) {
        String pkg = context.getPackageName();
        instance = new ChannelHelper(pkg.substring(pkg.lastIndexOf('.') + 1));
    }

    public static ChannelHelper getInstance() {
        return instance;
    }

    public String getChannelId() {
        return channelId;
    }

    private static SharedPreferences prefs() {
        return App.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved user, or null.
     */
    public static synchronized UserModel getUser() {
        if (cached == null) {
            String json = prefs().getString(KEY_USER, null);
            cached = json == null ? null : new Gson().fromJson(json, UserModel.class);
        }
        return cached;
    }

    public static UserModel getUserModel() {
        return getUser();
    }

    /**
     * Saves the user; UserModel.EMPTY clears it.
     */
    public static synchronized void saveUser(UserModel user) {
        if (user == null || user == UserModel.EMPTY) {
            cached = null;
            prefs().edit().remove(KEY_USER).apply();
        } else {
            cached = user;
            prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        }
    }

    public static void saveUserModel(UserModel user) {
        saveUser(user);
    }

    /**
     * True when a user with a token is saved.
     */
    public static boolean hasUser() {
        UserModel user = getUser();
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public static boolean isLoggedIn() {
        return hasUser();
    }

    public static boolean isLogin() {
        return hasUser();
    }

    public static String getToken() {
        UserModel user = getUser();
        return user == null ? "" : user.getToken();
    }

    public static String getMemberId() {
        UserModel user = getUser();
        return user == null ? "" : user.getMemberId();
    }

    public static String getUserId() {
        return getMemberId();
    }

    /** Whether play reports are sent; on unless a host switches them off. */
    private static volatile boolean reportEnabled = true;

    /**
     * True when the app may send play reports.
     */
    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /** Whether this install's channel may sign in; the stand-in's channel may. */
    private static volatile boolean loginRestricted;

    /**
     * True when the channel lets the user sign in.
     */
    public boolean isLoginAllowed() {
        return !loginRestricted;
    }

    /**
     * True when signing in is restricted on this channel.
     */
    public static boolean isLoginRestricted() {
        return loginRestricted;
    }
}
