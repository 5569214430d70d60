package com.norvarel.framework.common.mvp;

/**
 * Stand-in for the framework's MVP view: the loading, empty and error states.
 */
public interface IMvpView {

    void showLoadingView();

    void showEmptyView(String msg);

    void showExceptionView(String msg);
}
