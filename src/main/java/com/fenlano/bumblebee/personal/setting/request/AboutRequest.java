/*
 * Describes the HTTP request bound to code 4001: it targets the about path under ApiConfig.HOST,
 * opts out of caching, and returns the raw response string unparsed, leaving conversion to the
 * receiver, as SettingPresenter does with JSONUtils.
 */
package com.fenlano.bumblebee.personal.setting.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

@HttpAnnotation(requestCode = 4001)
public class AboutRequest implements IRequest {

    @Override
    public String getUrl() {
        MethodBeat.i(61);
        String url = ApiConfig.HOST + "/bumblebee/about";
        MethodBeat.o(61);
        return url;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public Object parseResponse(String content) {
        return content;
    }
}
