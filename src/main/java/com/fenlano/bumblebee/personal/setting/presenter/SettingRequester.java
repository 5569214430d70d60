/*
 * Sends the token-bearing HTTP request with code 4001 and forwards its outcome to a single
 * SettingCallback. requestSettings starts the call with this object as the HttpCallback;
 * onResponse filters by request code, and notifyCallback passes on success, code and data,
 * dropping the message.
 */
package com.fenlano.bumblebee.personal.setting.presenter;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;

public class SettingRequester implements HttpClient.HttpCallback {

    private SettingCallback callback;

    public SettingRequester(SettingCallback callback) {
        this.callback = callback;
    }

    public void requestSettings() {
        MethodBeat.i(58);
        // The only parameter sent is the token from ChannelHelper.
        NameValueUtils valueUtils = NameValueUtils.create().append("token", ChannelHelper.getToken());
        // 4001 is the request code of AboutRequest
        HttpClient.request(BaseApplication.getInstance(), 4001, valueUtils.build(), this);
        MethodBeat.o(58);
    }

    @Override
    public void onResponse(boolean success, int code, int requestCode, String msg, Object data) {
        MethodBeat.i(59);
        // Responses with any other request code are ignored, so the callback sees only results of
        // this request.
        switch (requestCode) {
            case 4001:
                notifyCallback(success, code, data);
                break;
        }
        MethodBeat.o(59);
    }

    private void notifyCallback(boolean success, int code, Object data) {
        MethodBeat.i(60);
        // With a null callback the result is silently discarded.
        if (null != callback) callback.onResult(success, code, data);
        MethodBeat.o(60);
    }
}
