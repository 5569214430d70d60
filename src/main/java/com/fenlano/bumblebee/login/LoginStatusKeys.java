package com.fenlano.bumblebee.login;

/**
 * 各处登录状态 key
 */

public class LoginStatusKeys {
    // 静默登录
    public static String SILENT_LOGIN_STATUS_KEY = "silent_login_status";
}
