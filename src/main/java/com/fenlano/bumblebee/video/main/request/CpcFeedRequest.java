/*
 * Builds the cpc feed URL from ApiConfig.BASE_URL; parseResponse passes the body through
 * untouched, so the receiver gets a String, not a model.
 */
package com.fenlano.bumblebee.video.main.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.http.request.HttpRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;

/**
 * The paid-ads (cpc) moment feed, code 900245 (params token, page, cursor, action, is_cpc). The
 * answer is handed back as the raw JSON string; CommunityListViewCallback.onCpcLoaded parses it.
 */
@HttpAnnotation(requestCode = 900245)
public class CpcFeedRequest implements HttpRequest {

    @Override
    public String getUrl() {
        return ApiConfig.BASE_URL + "/bumblebee/community/cpc";
    }

    @Override
    public Object parseResponse(String data) {
        return data;
    }
}
