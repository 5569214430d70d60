/*
 * Describes the GET request registered under request code 900022. It builds the URL from
 * ApiConfig.DOMAIN plus a fixed path, and parse returns the response body text unchanged.
 */
package com.fenlano.bumblebee.video.main.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.http.request.HttpRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

/**
 * CommunityListPresenter sends this same code in requestMemberVideos and cancels it in
 * cancelRequests.
 */
@HttpAnnotation(requestCode = 900022)
public class UserListRequest implements HttpRequest {

    @Override
    public String getUrl() {
        MethodBeat.i(1027);
        String url = ApiConfig.DOMAIN + "/bumblebee/user/listv2";
        MethodBeat.o(1027);
        return url;
    }

    @Override
    public Object parse(String response) {
        MethodBeat.i(1028);
        String result = parseResponse(response);
        MethodBeat.o(1028);
        return result;
    }

    public String parseResponse(String response) {
        return response;
    }

    @Override
    public boolean isPost() {
        return false;
    }
}
