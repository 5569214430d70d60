/*
 * Asks the server for an ad reward and passes the outcome to a caller-supplied callback.
 * requestReward stores the callback and sends token, ad type and slot id under request code 90000.
 * HttpClient answers through onResponse, which ignores other codes. handleResult calls onSuccess
 * with the parsed reward only when the call succeeded with code 0 and a result exists; every other
 * outcome calls onFailure.
 */
package com.fenlano.bumblebee.video.ad;

import android.content.Context;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.fenlano.bumblebee.common.utils.http.HttpClient;

public class VideoAdRewardLoader implements HttpClient.HttpCallback {
    /**
     * Only the latest callback is kept, so calling requestReward again before a reply arrives
     * sends that reply to the newer callback.
     */
    private RewardCallback callback;

    public interface RewardCallback {
        void onSuccess(int reward);
        void onFailure();
    }

    public void requestReward(Context context, String ad_type, String slotId, RewardCallback callback) {
        MethodBeat.i(404);

        this.callback = callback;
        HttpClient.request(context, 90000, NameValueUtils.create()
                .append("token", ChannelHelper.getToken())
                .append("ad_type", ad_type)
                .append("slot_id", slotId).build(), this);

        MethodBeat.o(404);
    }

    @Override
    public void onResponse(boolean success, int code, int requestCode, String message, Object result) {
        MethodBeat.i(405);

        // Responses for other request codes are ignored, so neither callback fires for them.
        if (90000 == requestCode) {
            handleResult(success, code, result);
        }

        MethodBeat.o(405);
    }

    private void handleResult(boolean success, int code, Object result) {
        MethodBeat.i(406);

        if (success && code == 0) {
            if(result != null) {
                if(null != callback) {
                    // The cast relies on code 90000 responses having been parsed into a
                    // VideoAdReportModel by VideoAdReportRequest.
                    callback.onSuccess(((VideoAdReportModel)result).getReward());
                }
            } else {
                if(null != callback) {
                    callback.onFailure();
                }
            }
        } else {
            if(null != callback) {
                callback.onFailure();
            }
        }

        MethodBeat.o(406);
    }
}
