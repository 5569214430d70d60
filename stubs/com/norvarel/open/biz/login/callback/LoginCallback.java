package com.norvarel.open.biz.login.callback;

/**
 * Stand-in for the sign-in service's login callback.
 */
public interface LoginCallback<T> {

    void onCancel();

    void onSuccess(T result);

    void onFailure(Throwable e);
}
