/*
 * Describes the uncached HTTP request registered under request code 90000. It points at the ad
 * report path under ApiConfig.BASE_URL and turns the JSON reply into a VideoAdReportModel.
 * VideoAdRewardLoader sends requests with the same code and casts the parsed result back to that
 * model.
 */
package com.fenlano.bumblebee.video.ad;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.HttpRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

@HttpAnnotation(requestCode = 90000)
public class VideoAdReportRequest implements HttpRequest {

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(401);

        String url = ApiConfig.BASE_URL + "/bumblebee/ad/report";

        MethodBeat.o(401);
        return url;
    }

    @Override
    public Object parseResponse(String response) {
        MethodBeat.i(403);

        // parseReport returns the typed model, and here it is widened to Object to fit the
        // HttpRequest contract.
        Object oResponse = parseReport(response);

        MethodBeat.o(403);
        return oResponse;
    }

    public VideoAdReportModel parseReport(String oResponse) {
        MethodBeat.i(402);

        // The result is whatever JSONUtils.fromJson makes of the response text.
        VideoAdReportModel result = JSONUtils.fromJson(oResponse, VideoAdReportModel.class);

        MethodBeat.o(402);
        return result;
    }

}
