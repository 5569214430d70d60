package com.norvarel.framework.common.mvp;

/**
 * Stand-in for the framework's MVP presenter base under its other name: the same attached view
 * and {@link #init()} as {@link BaseMvpPresenter}.
 */
public class BasePresenter<V> extends BaseMvpPresenter<V> {
}
