package com.norvarel.framework.common.mvp;

/**
 * Stand-in for the framework's MVP presenter type.
 */
public interface IMvpPresenter {
}
