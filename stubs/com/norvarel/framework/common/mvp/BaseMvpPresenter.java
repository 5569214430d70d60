package com.norvarel.framework.common.mvp;

/**
 * Stand-in for the framework's MVP presenter base: holds the attached view; {@link #init()} sets
 * up the presenter's requester.
 */
public class BaseMvpPresenter<V> implements IMvpPresenter {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    /**
     * Sets the presenter up: builds its requester.
     */
    public void init() {
        initRequester();
    }

    /**
     * Builds the requester; a presenter that sends requests overrides this.
     */
    public void initRequester() {
    }
}
