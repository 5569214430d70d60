/*
 * Describes the request behind code 900220: a GET to the share count path under
 * ApiConfig.BASE_URL, whose parse returns the raw response string unchanged.
 */
package com.fenlano.bumblebee.video.post;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.http.request.HttpRequestConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

@HttpAnnotation(requestCode = 900220)
public class ShareCountRequest implements HttpRequestConfig {
    @Override
    public String getUrl() {
        MethodBeat.i(1100);
        String url = ApiConfig.BASE_URL + "/bumblebee/share/shareCount";
        MethodBeat.o(1100);
        return url;
    }

    @Override
    public Object parse(String response) {
        return response;
    }

    @Override
    public boolean isPost() {
        return false;
    }
}
