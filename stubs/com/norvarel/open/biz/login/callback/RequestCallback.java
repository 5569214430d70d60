package com.norvarel.open.biz.login.callback;

/**
 * Stand-in for the sign-in service's request callback: a result or an error, then complete.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onError(Throwable e);

    void onComplete();
}
