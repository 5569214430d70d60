package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.d.c;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ServerConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;

/**
 * Parses the response into CommunityDetailConfig, not CommunityDetailModel as DetailRequest does.
 */
@HttpAnnotation(requestCode = 900248)
public class AuxDetailRequest implements c{

    @Override
    public String a() {
        MethodBeat.i(714);
        String senceUrl = ServerConfig.BASE_URL + "/bumblebee/posts/auxdetail";
        MethodBeat.o(714);
        return senceUrl;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public Object a(String responseString) {
        MethodBeat.i(715);
        CommunityDetailConfig communityDetailModel = JSONUtils.a(responseString, CommunityDetailConfig.class);
        MethodBeat.o(715);
        return communityDetailModel;
    }
}
