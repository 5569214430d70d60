package com.norvarel.open.biz.login.callback;

/**
 * Stand-in for the sign-in service's login callback: a result or a failure, then complete.
 */
public interface LoginCallback<T> {

    default void onCancel() {
    }

    void onSuccess(T result);

    void onFailure(Throwable e);

    /**
     * Called after the result or the failure.
     */
    default void onComplete() {
    }
}
