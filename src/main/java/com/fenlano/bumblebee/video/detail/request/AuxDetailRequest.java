/*
 * Describes a non-POST request to ApiConfig.HOST plus the auxdetail path, tagged with its request
 * code through HttpAnnotation. The response body is decoded into CommunityDetailConfig.
 */
package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;

@HttpAnnotation(requestCode = 900248)
public class AuxDetailRequest implements IRequest {

    @Override
    public String getUrl() {
        MethodBeat.i(714);
        String senceUrl = ApiConfig.HOST + "/bumblebee/posts/auxdetail";
        MethodBeat.o(714);
        return senceUrl;
    }

    @Override
    public boolean isPost() {
        return false;
    }

    /**
     * Decodes the whole response string with JSONUtils. The return type is Object, so callers cast
     * it to CommunityDetailConfig.
     */
    @Override
    public Object parseResponse(String responseString) {
        MethodBeat.i(715);
        CommunityDetailConfig communityDetailModel = JSONUtils.fromJson(responseString, CommunityDetailConfig.class);
        MethodBeat.o(715);
        return communityDetailModel;
    }
}
