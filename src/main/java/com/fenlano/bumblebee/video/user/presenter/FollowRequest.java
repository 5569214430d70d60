/*
 * Describes one call for the HTTP layer: the annotation's request code identifies it, getUrl gives
 * the endpoint under ApiConfig.HOST, and parseResponse maps the answer's data to a
 * CommunityUserFollowModel. Callers receive an Object and must cast it.
 */
package com.fenlano.bumblebee.video.user.presenter;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.HttpRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

/**
 * Follows or unfollows a member, code 900210 (params token, follow_id, action "true"/"false",
 * member_id); the answer is a CommunityUserFollowModel.
 */
@HttpAnnotation(requestCode = 900210)
public class FollowRequest implements HttpRequest {

    @Override
    public String getUrl() {
        return ApiConfig.HOST + "/bumblebee/user/follow";
    }

    @Override
    public Object parseResponse(String data) {
        return JSONUtils.fromJson(data, CommunityUserFollowModel.class);
    }

    @Override
    public boolean isPost() {
        // Forces POST; UserInfoRequest does not override isPost, so it takes the HttpRequest
        // default.
        return true;
    }
}
