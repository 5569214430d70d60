package com.norvarel.open.biz.login.ui.holder;

/**
 * The host screen's lifecycle as a login page sees it.
 */
public interface LoginLifecycle {

    /**
     * The page is set up, once.
     */
    void onShow();

    /**
     * The page comes to the front.
     */
    void onResume();

    /**
     * The host screen goes away.
     */
    void onDestroy();
}
