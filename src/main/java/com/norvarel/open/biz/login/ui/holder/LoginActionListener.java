package com.norvarel.open.biz.login.ui.holder;

/**
 * What a login page asks of its host screen.
 */
public interface LoginActionListener {

    /**
     * Sign in with WeChat.
     */
    void onLoginClick();

    /**
     * Switch to another login page: 0 = phone + SMS, 1 = password.
     */
    void onSwitchLogin(int loginWay);
}
