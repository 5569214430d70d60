/*
 * Describes the start API call for request code 10003: a GET to ApiConfig.host plus
 * /bumblebee/start, with the host read at call time. JSONUtils maps the response body into a
 * BumblebeeStartModel.
 */
package com.fenlano.bumblebee.start.config;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

@HttpAnnotation(requestCode = 10003)
public class StartRequest implements IRequest {

    @Override
    public String getUrl() {
        MethodBeat.i(3867);
        StringBuilder startUrl = new StringBuilder();
        startUrl.append(ApiConfig.host).append("/bumblebee/start");
        MethodBeat.o(3867);
        return startUrl.toString();
    }

    @Override
    public boolean isPost() {
        return false;
    }

    @Override
    public Object parseResponse(String data) {
        MethodBeat.i(3869);
        BumblebeeStartModel model = parse(data);
        MethodBeat.o(3869);
        return model;
    }

    public BumblebeeStartModel parse(String data) {
        MethodBeat.i(3868);
        BumblebeeStartModel model = JSONUtils.fromJson(data, BumblebeeStartModel.class);
        MethodBeat.o(3868);
        return model;
    }

}
