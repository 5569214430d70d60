/*
 * Reports the settings request's success flag, server code and parsed data.
 */
package com.fenlano.bumblebee.personal.setting.presenter;

/**
 * The result of the settings request: success flag, server code and the answer's data.
 */
public interface SettingCallback {

    void onResult(boolean success, int code, Object data);
}
