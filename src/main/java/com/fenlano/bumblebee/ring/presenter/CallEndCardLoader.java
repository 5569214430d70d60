/*
 * Fetches the call-end card over HTTP and hands the outcome to a CallEndCardCallback. load sends
 * the channel token under request code 10004, which is the code CallEndCardRequest is annotated
 * with. onResponse routes that code to handleResult. Any failure, nonzero code or null body
 * becomes onError; otherwise the body is cast to RingCallEndCardModel for onSuccess. cancel
 * targets the same code.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.ring.model.RingCallEndCardModel;

public class CallEndCardLoader implements HttpClient.HttpCallback {

    /**
     * May be null; every use checks it first, so with no callback the result is dropped.
     */
    private CallEndCardCallback callback;

    public CallEndCardLoader(CallEndCardCallback callback) {
        this.callback = callback;
    }

    public void load() {
        MethodBeat.i(107);
        final NameValueUtils nameValueUtils = NameValueUtils.create();
        nameValueUtils.append("token", ChannelHelper.getToken());
        HttpClient.request(BaseApplication.getInstance(), 10004, nameValueUtils.build(), this);
        MethodBeat.o(107);
    }

    @Override
    public void onResponse(boolean success, int code, int requestCode, String message, Object obj) {
        MethodBeat.i(108);
        // Responses for any other request code are ignored.
        if (requestCode == 10004) {
            handleResult(success, code, obj);
        }
        MethodBeat.o(108);
    }

    private void handleResult(boolean success, int code, Object obj) {
        MethodBeat.i(109);
        // Any one of the three conditions counts as an error; e.g. success true with code 2 still
        // goes to onError.
        if (!success || code != 0 || obj == null) {
            if (callback != null) {
                callback.onError();
            }
            MethodBeat.o(109);
            return;
        }

        final RingCallEndCardModel model = (RingCallEndCardModel) obj;
        if (callback != null) {
            callback.onSuccess(model);
        }

        MethodBeat.o(109);
    }

    public void cancel() {
        MethodBeat.i(110);
        HttpClient.cancel(10004);
        MethodBeat.o(110);
    }
}
