/*
 * Follows the same pattern as FollowRequest, but leaves the HTTP method to the HttpRequest
 * default.
 */
package com.fenlano.bumblebee.video.user.presenter;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.HttpRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.user.model.CommunityUserModel;

/**
 * A member's profile, code 900207 (params token, watch_member_id, member_id); the answer is a
 * CommunityUserModel.
 */
@HttpAnnotation(requestCode = 900207)
public class UserInfoRequest implements HttpRequest {

    @Override
    public String getUrl() {
        return ApiConfig.HOST + "/bumblebee/user/info";
    }

    @Override
    public Object parseResponse(String data) {
        // Returned as Object, so callers cast it to CommunityUserModel.
        return JSONUtils.fromJson(data, CommunityUserModel.class);
    }
}
