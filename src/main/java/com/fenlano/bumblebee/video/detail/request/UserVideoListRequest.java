package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.d.c;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ServerConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityShortVideoListModel;

/**
 * Same result type as VerticalRecommendRequest, so list handling code can be shared.
 */
@HttpAnnotation(requestCode = 900223)
public class UserVideoListRequest implements c {
    @Override
    public String a() {
        MethodBeat.i(721);

        String url = ServerConfig.BASE_URL + "/bumblebee/user/listVideo";

        MethodBeat.o(721);

        return url;
    }

    @Override
    public Object a(String responseString) {
        MethodBeat.i(722);

        CommunityShortVideoListModel list = JSONUtils.a(responseString, CommunityShortVideoListModel.class);

        MethodBeat.o(722);

        return list;
    }

    @Override
    public boolean b() {
        return false;
    }
}
