/*
 * Describes the moment-list call for the HTTP framework: a GET (isPost returns false) to
 * ApiConfig.BASE_URL plus "/bumblebee/user/moment", registered under request code 900242, whose
 * response body is handed back unchanged.
 */
package com.fenlano.bumblebee.video.moment.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

/**
 * 动态列表接口
 */
@HttpAnnotation(requestCode = 900242)
public class MomentRequest implements IRequest {
    @Override
    public Object parseResponse(String data) {
        MethodBeat.i(1099);
        String result = parse(data);
        MethodBeat.o(1099);
        return result;
    }

    @Override
    public boolean isPost() {
        return false;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(1098);
        String url = ApiConfig.BASE_URL + "/bumblebee/user/moment";
        MethodBeat.o(1098);
        return url;
    }

    /**
     * Pass-through: callers receive the raw response text and do their own parsing.
     */
    public String parse(String data) {
        return data;
    }

}
