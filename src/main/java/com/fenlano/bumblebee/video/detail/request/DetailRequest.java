/*
 * Fetches one post's detail from HOST plus the detail path without POST and decodes the body into
 * CommunityDetailModel. parseResponse goes through the public parse method, so other code can
 * decode a detail string the same way this request does.
 */
package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

@HttpAnnotation(requestCode = 900201)
public class DetailRequest implements IRequest {
    @Override
    public String getUrl() {
        MethodBeat.i(716);
        String url = ApiConfig.HOST + "/bumblebee/posts/detail";
        MethodBeat.o(716);
        return url;
    }

    /**
     * Returns the parsed model typed as Object, as the request interface requires.
     */
    @Override
    public Object parseResponse(String responseString) {
        MethodBeat.i(718);
        CommunityDetailModel model = parse(responseString);
        MethodBeat.o(718);
        return model;
    }

    public CommunityDetailModel parse(String responseString) {
        MethodBeat.i(717);
        CommunityDetailModel model = JSONUtils.fromJson(responseString, CommunityDetailModel.class);
        MethodBeat.o(717);
        return model;
    }


    @Override
    public boolean isPost() {
        return false;
    }
}
