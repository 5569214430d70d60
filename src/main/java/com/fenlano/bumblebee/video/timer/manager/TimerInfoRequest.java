/*
 * Names the timer info endpoint under ApiConfig.BASE_URL and parses the body with JSONUtils into a
 * TimerMoreDataBean, so callers get the parsed timer state instead of the raw string.
 */
package com.fenlano.bumblebee.video.timer.manager;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.timer.model.TimerMoreDataBean;

/**
 * 900246: the reading timer's data (GET, token).
 */
@HttpAnnotation(requestCode = 900246)
public class TimerInfoRequest implements IRequest {

    @Override
    public String getUrl() {
        return ApiConfig.BASE_URL + "/bumblebee/timer/info";
    }

    @Override
    public Object parseResponse(String data) {
        return JSONUtils.fromJson(data, TimerMoreDataBean.class);
    }
}
