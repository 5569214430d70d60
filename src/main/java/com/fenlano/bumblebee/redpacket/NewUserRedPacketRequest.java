/*
 * Registered under request code 10005 and found by HttpClient through its annotation. It posts to
 * the red-packet url and parses the answer's data into the reward model.
 */
package com.fenlano.bumblebee.redpacket;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.IRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.redpacket.model.NewUserRedPacketRewardModel;

/**
 * Receives the new-user red packet, under request code 10005; the answer is the reward.
 */
@HttpAnnotation(requestCode = 10005)
public class NewUserRedPacketRequest implements IRequest {

    @Override
    public String getUrl() {
        return ApiConfig.HOST + "/bumblebee/user/redpacket";
    }

    @Override
    public boolean isPost() {
        // POST, so the parameters such as the token go in a form body, not the query.
        return true;
    }

    @Override
    public Object parseResponse(String data) {
        // Gets the "data" element as text; the answer's "code" and "message" are read by
        // HttpClient.
        return JSONUtils.fromJson(data, NewUserRedPacketRewardModel.class);
    }
}
