/*
 * Sends the two timer calls through HttpClient, each tagged with its own request code. Any
 * successful response body is cast to TimerMoreDataBean and passed to a single TimerDataCallback.
 * The data fetch and the progress report are parsed the same way, so a progress report also
 * refreshes the timer data.
 */
package com.fenlano.bumblebee.video.timer.manager;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.timer.model.TimerMoreDataBean;

public class TimerRequest implements HttpClient.HttpCallback {
    private TimerDataCallback callback;

    public TimerRequest(TimerDataCallback callback) {
        this.callback = callback;
    }

    public void requestTimerData() {
        MethodBeat.i(1109);
        // The token is added only when it is non-empty, so a logged-out request goes without one.
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create();
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        HttpClient.request(CommunityApplication.getInstance(), 900246, nameValueUtils.build(), this);
        MethodBeat.o(1109);
    }

    public void reportProgress(long groupId, long roundId, long lapId) {
        MethodBeat.i(1110);
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create();
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        nameValueUtils.append("group_id", groupId);
        nameValueUtils.append("round_id", roundId);
        nameValueUtils.append("lap_id", lapId);
        HttpClient.request(CommunityApplication.getInstance(), 900247, nameValueUtils.build(), this);
        MethodBeat.o(1110);
    }

    /**
     * Both tags go to the same handler; a response with any other tag is ignored.
     */
    @Override
    public void onResponse(boolean isOk, int code, int requestTag, String msg, Object rspObj) {
        MethodBeat.i(1111);
        if (requestTag == 900246) {
            handleResponse(isOk, code, rspObj);
        } else if (requestTag == 900247) {
            handleResponse(isOk, code, rspObj);
        }
        MethodBeat.o(1111);
    }

    /**
     * Nothing is forwarded on failure, a nonzero code or an empty body, so the manager then gets
     * no update at all.
     */
    public void handleResponse(boolean isOk, int code, Object rspObj) {
        MethodBeat.i(1112);
        if (!isOk || code != 0 || rspObj == null) {
            MethodBeat.o(1112);
        } else if (this.callback != null) {
            this.callback.onTimerData((TimerMoreDataBean) rspObj);
            MethodBeat.o(1112);
        } else {
            MethodBeat.o(1112);
        }
    }
}
