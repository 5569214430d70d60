/*
 * Request configuration tied to request code 10004. It builds the URL from ApiConfig.HOST plus the
 * card guide path and parses the raw response text into a RingCallEndCardModel, which
 * CallEndCardLoader later casts back.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.RequestConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.ring.model.RingCallEndCardModel;

@HttpAnnotation(requestCode = 10004)
public class CallEndCardRequest implements RequestConfig {

    @Override
    public String getUrl() {
        MethodBeat.i(100);
        final String url = ApiConfig.HOST + "/bumblebee/card/guide";
        MethodBeat.o(100);
        return url;
    }

    @Override
    public Object parseResponse(String data) {
        MethodBeat.i(101);
        // The returned type must match the cast in CallEndCardLoader.handleResult.
        final Object obj = JSONUtils.fromJson(data, RingCallEndCardModel.class);
        MethodBeat.o(101);
        return obj;
    }

    @Override
    public boolean isCacheable() {
        // Responses for this request are never marked cacheable.
        return false;
    }
}
