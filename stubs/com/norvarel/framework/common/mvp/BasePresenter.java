package com.norvarel.framework.common.mvp;

/**
 * Stand-in for the framework's MVP presenter base: the same as BaseMvpPresenter.
 */
public class BasePresenter<V> extends BaseMvpPresenter<V> {
}
