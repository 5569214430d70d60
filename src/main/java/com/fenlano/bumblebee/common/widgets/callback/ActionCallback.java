package com.fenlano.bumblebee.common.widgets.callback;

/**
 * 动作回调
 */
public interface ActionCallback {
    /**
     * 触发回调
     */
    void onTrigger();
}
