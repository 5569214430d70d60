package com.norvarel.open.biz.login.ui.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the login UI's captcha request holder: the callbacks waiting on it.
 */
public class CaptchaRequest {

    /**
     * Waits on the captcha request.
     */
    public interface CaptchaCallback {
    }

    private final List<CaptchaCallback> callbacks = new ArrayList<>();

    public void removeCallback(CaptchaCallback callback) {
        callbacks.remove(callback);
    }
}
