/*
 * Describes the request behind code 900232: a GET to the posts view path under ApiConfig.BASE_URL,
 * whose parse returns the raw response string unchanged.
 */
package com.fenlano.bumblebee.video.post;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.http.request.HttpRequestConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

/**
 * PostViewReporter sends its requests with this same code.
 */
@HttpAnnotation(requestCode = 900232)
public class PostViewRequest implements HttpRequestConfig {
    @Override
    public String getUrl() {
        MethodBeat.i(1102);
        String url = ApiConfig.BASE_URL + "/bumblebee/posts/view";
        MethodBeat.o(1102);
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
