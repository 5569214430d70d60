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
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserModel.class);
    }

    /**
     * The saved user, or {@link UserModel#EMPTY} when none is saved.
     */
    public static UserModel getUserModel() {
        UserModel user = getUser();
        return user == null ? UserModel.EMPTY : user;
    }

    /**
     * Saves the user; UserModel.EMPTY clears it.
     */
    public static synchronized void saveUser(UserModel user) {
        if (user == null || user == UserModel.EMPTY) {
            prefs().edit().remove(KEY_USER).apply();
        } else {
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

    /**
     * Whether this channel restricts login: on when the "login_restricted" preference of this
     * helper is set to true.
     */
    public static boolean isLoginRestricted() {
        return prefs().getBoolean("login_restricted", false);
    }

    /**
     * Whether this channel lets the user log in: unless login is restricted.
     */
    public boolean isLoginAllowed() {
        return !isLoginRestricted();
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

    /**
     * The channel switch for the end-of-call card: on unless the "ring_end_call" preference of this
     * helper is set to false.
     */
    public static boolean isRingEndCallEnabled() {
        return prefs().getBoolean("ring_end_call", true);
    }
}
