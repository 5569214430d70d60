/*
 * Sends request code 10003 with an empty parameter set through HttpClient, filters responses by
 * that tag, and turns them into a StartCallback success or error. cancel() cancels by the same
 * code.
 */
package com.fenlano.bumblebee.start.config;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;

public class StartRequester implements HttpClient.HttpCallback {

    private StartCallback callback;

    public StartRequester(StartCallback callback) {
        this.callback = callback;
    }

    public void request() {
        MethodBeat.i(3878);
        NameValueUtils nameValueUtils = NameValueUtils.create();
        HttpClient.request(BaseApplication.getInstance(), 10003, nameValueUtils.build(), this);
        MethodBeat.o(3878);
    }

    @Override
    public void onResponse(boolean success, int requestCode, int requestTag, String message, Object o) {
        MethodBeat.i(3879);
        // Responses carrying any other tag are ignored.
        if (requestTag == 10003) {
            handleResult(success, requestCode, o);
        }
        MethodBeat.o(3879);
    }

    private void handleResult(boolean success, int requestCode, Object data) {
        MethodBeat.i(3880);
        // With a null callback, results are dropped.
        if (callback != null) {
            // Success needs all three: transport success, requestCode 0 and a non-null parsed
            // body; if any one fails, onError is reported.
            if (!success || requestCode != 0 || data == null) {
                callback.onError();
                MethodBeat.o(3880);
                return;
            }
            callback.onSuccess((BumblebeeStartModel) data);
        }
        MethodBeat.o(3880);
    }

    public void cancel() {
        MethodBeat.i(3881);
        HttpClient.cancel(10003);
        MethodBeat.o(3881);
    }
}
