/*
 * Requests HOST plus /bumblebee/recommend/detailVertical without POST and decodes the body into
 * CommunityShortVideoListModel. Only its URL and request code set it apart from
 * UserVideoListRequest.
 */
package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityShortVideoListModel;

@HttpAnnotation(requestCode = 900222)
public class VerticalRecommendRequest implements IRequest {
    @Override
    public String getUrl() {
        MethodBeat.i(719);
        String url = ApiConfig.HOST + "/bumblebee/recommend/detailVertical";
        MethodBeat.o(719);
        return url;
    }

    /**
     * Callers cast the Object result to CommunityShortVideoListModel and should expect getData to
     * be null when post_data is missing.
     */
    @Override
    public Object parseResponse(String responseString) {
        MethodBeat.i(720);
        CommunityShortVideoListModel list = JSONUtils.fromJson(responseString, CommunityShortVideoListModel.class);
        MethodBeat.o(720);
        return list;
    }

    @Override
    public boolean isPost() {
        return false;
    }
}
