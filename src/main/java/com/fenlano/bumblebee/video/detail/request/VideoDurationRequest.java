package com.fenlano.bumblebee.video.detail.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.d.c;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ServerConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;

/**
 * The duration response has its own model, CommunityVideoDurationModel.
 */
@HttpAnnotation(requestCode = 900225)
public class VideoDurationRequest implements c {

    @Override
    public String a() {
        MethodBeat.i(723);
        String url = ServerConfig.BASE_URL + "/bumblebee/posts/duration";
        MethodBeat.o(723);
        return url;
    }

    @Override
    public Object a(String responseString) {
        MethodBeat.i(725);
        CommunityVideoDurationModel model = parse(responseString);
        MethodBeat.o(725);
        return model;
    }

    @Override
    public boolean b() {
        return false;
    }

    /**
     * Public so the same conversion is reachable without going through a(String).
     */
    public CommunityVideoDurationModel parse(String responseString) {
        MethodBeat.i(724);
        CommunityVideoDurationModel model = JSONUtils.a(responseString, CommunityVideoDurationModel.class);
        MethodBeat.o(724);
        return model;
    }
}
