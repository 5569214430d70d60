/*
 * Holds the action flag, pendingAction and both ids of one follow request, so the shared
 * UserRelationRequest can tell which request an HTTP answer belongs to. onResponse passes these
 * stored values, together with the raw answer, to the owner's onFollowResponse.
 */
package com.fenlano.bumblebee.video.user.presenter;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;

final class FollowResponseHandler implements HttpClient.HttpCallback {

    private final UserRelationRequest owner;
    /**
     * True for a follow and false for an unfollow, as passed to requestFollow.
     */
    private final boolean action;
    private final int pendingAction;
    private final String followerId;
    private final String followId;

    FollowResponseHandler(UserRelationRequest owner, boolean action, int pendingAction, String followerId, String followId) {
        this.owner = owner;
        this.action = action;
        this.pendingAction = pendingAction;
        this.followerId = followerId;
        this.followId = followId;
    }

    @Override
    public void onResponse(boolean success, int statusCode, int requestId, String msg, Object response) {
        MethodBeat.i(1563);
        owner.onFollowResponse(action, pendingAction, followerId, followId, success, statusCode, requestId, msg, response);
        MethodBeat.o(1563);
    }
}
