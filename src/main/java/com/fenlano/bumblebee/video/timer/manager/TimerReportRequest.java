/*
 * Points at the report endpoint under the configured base URL and parses the answer with JSONUtils
 * into a TimerMoreDataBean. This is the same type the info request yields, so both answers can be
 * handled alike.
 */
package com.fenlano.bumblebee.video.timer.manager;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.timer.model.TimerMoreDataBean;

/**
 * 900247: reports the reading timer's lap (POST, token, group_id, round_id, lap_id); the answer is
 * the new timer data.
 */
@HttpAnnotation(requestCode = 900247)
public class TimerReportRequest implements IRequest {

    @Override
    public String getUrl() {
        return ApiConfig.BASE_URL + "/bumblebee/timer/report";
    }

    @Override
    public Object parseResponse(String data) {
        return JSONUtils.fromJson(data, TimerMoreDataBean.class);
    }

    @Override
    public boolean isPost() {
        return true;
    }
}
