/*
 * Requests HOST plus /bumblebee/user/listVideo as a non-POST call and decodes the body into
 * CommunityShortVideoListModel. VerticalRecommendRequest uses the same response type, so both feed
 * the same list model.
 */
package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityShortVideoListModel;

@HttpAnnotation(requestCode = 900223)
public class UserVideoListRequest implements IRequest {
    @Override
    public String getUrl() {
        MethodBeat.i(721);

        String url = ApiConfig.HOST + "/bumblebee/user/listVideo";

        MethodBeat.o(721);

        return url;
    }

    /**
     * Keys in the body other than post_data and live_config are ignored by the mapping.
     */
    @Override
    public Object parseResponse(String responseString) {
        MethodBeat.i(722);

        CommunityShortVideoListModel list = JSONUtils.fromJson(responseString, CommunityShortVideoListModel.class);

        MethodBeat.o(722);

        return list;
    }

    @Override
    public boolean isPost() {
        return false;
    }
}
