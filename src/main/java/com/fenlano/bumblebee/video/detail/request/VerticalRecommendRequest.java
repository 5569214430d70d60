package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.d.c;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ServerConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityShortVideoListModel;

/**
 * Shares CommunityShortVideoListModel with UserVideoListRequest; only the path differs.
 */
@HttpAnnotation(requestCode = 900222)
public class VerticalRecommendRequest implements c {
    @Override
    public String a() {
        MethodBeat.i(719);
        String url = ServerConfig.BASE_URL + "/bumblebee/recommend/detailVertical";
        MethodBeat.o(719);
        return url;
    }

    @Override
    public Object a(String responseString) {
        MethodBeat.i(720);
        CommunityShortVideoListModel list = JSONUtils.a(responseString, CommunityShortVideoListModel.class);
        MethodBeat.o(720);
        return list;
    }

    @Override
    public boolean b() {
        return false;
    }
}
