/*
 * Calls HOST plus /bumblebee/posts/duration and decodes the reply into
 * CommunityVideoDurationModel. Unlike the other requests here, isPost returns true. As in
 * DetailRequest, parseResponse hands off to a public parse method, so the same decoding works
 * outside the request flow.
 */
package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;

@HttpAnnotation(requestCode = 900225)
public class VideoDurationRequest implements IRequest {

    @Override
    public String getUrl() {
        MethodBeat.i(723);
        String url = ApiConfig.HOST + "/bumblebee/posts/duration";
        MethodBeat.o(723);
        return url;
    }

    @Override
    public Object parseResponse(String responseString) {
        MethodBeat.i(725);
        CommunityVideoDurationModel model = parse(responseString);
        MethodBeat.o(725);
        return model;
    }

    @Override
    public boolean isPost() {
        return true;
    }

    /**
     * Public so callers can decode a duration response string directly, producing the same model
     * parseResponse returns.
     */
    public CommunityVideoDurationModel parse(String responseString) {
        MethodBeat.i(724);
        CommunityVideoDurationModel model = JSONUtils.fromJson(responseString, CommunityVideoDurationModel.class);
        MethodBeat.o(724);
        return model;
    }
}
