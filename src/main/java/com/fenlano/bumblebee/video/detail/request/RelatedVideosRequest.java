/*
 * Describes the related-videos call for the HTTP layer: request code 900241 from the annotation,
 * the related path under ApiConfig.HOST, and parseResponse turning the reply into a
 * CommunityShortVideoListModel that the paged related-video list is built from.
 */
package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityShortVideoListModel;

/**
 * The short videos related to a post (900241), paged; sent by DetailRequest.requestShortVideos.
 */
@HttpAnnotation(requestCode = 900241)
public class RelatedVideosRequest implements IRequest {

    @Override
    public String getUrl() {
        return ApiConfig.HOST + "/bumblebee/posts/related";
    }

    @Override
    public Object parseResponse(String responseString) {
        return JSONUtils.fromJson(responseString, CommunityShortVideoListModel.class);
    }
}
