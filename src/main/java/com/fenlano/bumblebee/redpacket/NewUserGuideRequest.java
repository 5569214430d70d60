/*
 * Describes the HTTP request bound to code 10002: it points at the user guide path under
 * ApiConfig.HOST, never caches, and returns the response body string as is, leaving parsing to
 * whoever receives it.
 */
package com.fenlano.bumblebee.redpacket;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

@HttpAnnotation(requestCode = 10002)
public class NewUserGuideRequest implements IRequest {
    @Override
    public String getUrl() {
        MethodBeat.i(3816);
        String url = ApiConfig.HOST + "/bumblebee/user/guide";
        MethodBeat.o(3816);
        return url;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public Object parseResponse(String data) {
        return data;
    }
}
