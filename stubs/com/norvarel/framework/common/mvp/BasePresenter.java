package com.norvarel.framework.common.mvp;

/**
 * Stand-in for the framework's presenter base under its other name: the same as
 * {@link BaseMvpPresenter} (attach the view, ask whether it is attached, init).
 */
public class BasePresenter<V> extends BaseMvpPresenter<V> {
}
