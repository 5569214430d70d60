/*
 * Sends profile and follow requests through HttpClient, each carrying the current token and member
 * id from ChannelHelper, and reports the answers to one Callback. A user info answer comes back to
 * this object's onResponse, which accepts it only under id 900207. A follow answer goes to a
 * FollowResponseHandler made for that request, which returns it with its action and pendingAction
 * to onFollowResponse. cancelAll cancels by request id, so it covers every request sent under
 * those ids.
 */
package com.fenlano.bumblebee.video.user.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.user.model.CommunityUserModel;

public class UserRelationRequest implements HttpClient.HttpCallback {

    private final Callback listener;

    /**
     * Uses the CommunityApplication instance as the Context for every request.
     */
    private Context getAppContext() {
        MethodBeat.i(1445);
        BaseApplication instance = CommunityApplication.getInstance();
        MethodBeat.o(1445);
        return instance;
    }

    public UserRelationRequest(Callback listener) {
        this.listener = listener;
    }

    public void requestUserInfo(String memberId) {
        MethodBeat.i(1446);
        // 请求参数
        NameValueUtils nameValueUtils =
                NameValueUtils.create()
                        .append("token", com.norvarel.open.qbase.account.ChannelHelper.getToken())
                        .append("watch_member_id", memberId)
                        .append("member_id", com.norvarel.open.qbase.account.ChannelHelper.getMemberId());

        HttpClient.request(getAppContext(), 900207,
                nameValueUtils.build(), this);
        MethodBeat.o(1446);
    }

    /**
     * Only memberId is sent, as follow_id; followId travels only in the handler, where it becomes
     * the followerId of the result. action is sent as the text "true" or "false".
     */
    public void requestFollow(String followId, @NonNull String memberId, @NonNull boolean action, int pendingAction) {
        MethodBeat.i(1447);
        // 请求参数
        NameValueUtils nameValueUtils =
                NameValueUtils.create()
                        .append("token", com.norvarel.open.qbase.account.ChannelHelper.getToken())
                        .append("follow_id", memberId)
                        .append("action", String.valueOf(action))
                        .append("member_id", com.norvarel.open.qbase.account.ChannelHelper.getMemberId());

        HttpClient.request(getAppContext(), 900210, nameValueUtils.build(), new FollowResponseHandler(this, action, pendingAction, followId, memberId));
        MethodBeat.o(1447);
    }

    void onFollowResponse(boolean action, int pendingAction, String followerId, String followId, boolean success, int statusCode, int requestId, String msg, Object response) {
        MethodBeat.i(1450);
        if (listener != null) {
            listener.onFollowResult(success, statusCode, action, pendingAction, followerId, followId);
        }
        MethodBeat.o(1450);
    }

    public void cancelAll() {
        MethodBeat.i(1448);
        HttpClient.cancel(Integer.valueOf(900207));
        HttpClient.cancel(Integer.valueOf(900208));
        HttpClient.cancel(Integer.valueOf(900209));
        HttpClient.cancel(Integer.valueOf(900210));
        MethodBeat.o(1448);
    }

    @Override
    public void onResponse(boolean success, int statusCode, int requestId, String msg, Object response) {
        MethodBeat.i(1449);
        if (requestId == 900207 && listener != null) {
            // The answer is cast to CommunityUserModel and always reported with cid 2. Answers
            // under any other id are ignored here.
            listener.onUserInfo(success, statusCode, (CommunityUserModel) response, 2);
        }
        MethodBeat.o(1449);
    }

    public interface Callback {
        void onUserInfo(boolean isSuccess, int code, CommunityUserModel model, int cid);

        void onFollowResult(boolean isSuccess, int code, boolean isFollow, int pendingAction, String followerId, String followId);
    }
}
