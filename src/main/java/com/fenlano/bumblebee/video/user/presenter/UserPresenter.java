/*
 * Presents a user profile and its follow state to a UserContract.View, using a UserRelationRequest
 * created in init. loadUserInfo, follow and unfollow send requests. The answers come back through
 * the Callback built in init into handleUserInfoResult and handleFollowResult, which turn them
 * into showUserInfo, showEmpty, setFollowLoading and onFollowResult calls. init must run first,
 * because each request call does nothing while request is null. Every view call is guarded by
 * isViewAttached, since an answer may be handled when no view is attached.
 */
package com.fenlano.bumblebee.video.user.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.user.model.CommunityUserModel;

public class UserPresenter extends com.norvarel.framework.common.mvp.BasePresenter<com.norvarel.framework.common.mvp.IMvpView> implements UserContract.Presenter {

    private UserRelationRequest request;
    private String cursor = "";
    private boolean hasMore = true;

    /**
     * Set by follow and unfollow. It goes back to -1 once an attached view has been given the
     * follow result.
     */
    private int pendingAction = -1;
    private String followerId;
    private String followId;
    private String followName;

    @Override
    public void init() {
        MethodBeat.i(1438);
        // 初始化请求
        request = new UserRelationRequest(new UserRelationRequest.Callback() {
            @Override
            public void onUserInfo(boolean isSuccess, int code, CommunityUserModel model, int cid) {
                MethodBeat.i(1432);
                handleUserInfoResult(isSuccess, code, model, cid);
                MethodBeat.o(1432);
            }

            @Override
            public void onFollowResult(boolean isSuccess, int code, boolean isFollow, int pendingAction, String memberId, String userName) {
                MethodBeat.i(1433);
                handleFollowResult(isSuccess, code, isFollow, pendingAction, memberId, userName);
                MethodBeat.o(1433);
            }
        });
        MethodBeat.o(1438);
    }

    @Override
    public void attachView(com.norvarel.framework.common.mvp.IMvpView mvpView) {
        MethodBeat.i(1442);
        // The cast requires a UserContract.View; any other IMvpView passed here throws
        // ClassCastException.
        attachUserView((UserContract.View) mvpView);
        MethodBeat.o(1442);
    }

    public void attachUserView(UserContract.View mvpUserView) {
        MethodBeat.i(1434);
        super.attachView(mvpUserView);
        MethodBeat.o(1434);
    }

    public void loadUserInfo(String memberId) {
        MethodBeat.i(1435);
        if (request != null) {
            request.requestUserInfo(memberId);
        }
        MethodBeat.o(1435);
    }

    /**
     * Stores the target, shows the loading state for this pendingAction, then sends the request
     * with action true; unfollow does the same with action false. handleFollowResult clears the
     * loading state when the answer arrives.
     */
    public void follow(int pendingAction, String followerId, @NonNull String followId, @NonNull String userName) {
        MethodBeat.i(1436);
        this.pendingAction = pendingAction;
        this.followerId = followerId;
        this.followId = followId;
        this.followName = userName;
        if (request != null) {
            if (isViewAttached()) {
                ((UserContract.View) getView()).setFollowLoading(true, pendingAction);
            }
            request.requestFollow(followerId, followId, true, pendingAction);
        }
        MethodBeat.o(1436);
    }

    public void unfollow(int pendingAction, String followerId, @NonNull String followId, @NonNull String userName) {
        MethodBeat.i(1437);
        this.pendingAction = pendingAction;
        this.followerId = followerId;
        this.followId = followId;
        this.followName = userName;
        if (request != null) {
            if (isViewAttached()) {
                ((UserContract.View) getView()).setFollowLoading(true, pendingAction);
            }
            request.requestFollow(followerId, followId, false, pendingAction);
        }
        MethodBeat.o(1437);
    }

    /**
     * A failed request or a nonzero code shows the empty state. So does a successful answer whose
     * model is null or has an empty member id. Only a model with a member id reaches showUserInfo.
     */
    private void handleUserInfoResult(boolean isSuccess, int code, CommunityUserModel model, int cid) {
        MethodBeat.i(1439);
        if (!isSuccess || code != 0) {
            if (isViewAttached()) {
                ((UserContract.View) getView()).showEmpty();
            }
            MethodBeat.o(1439);
            return;
        }

        if (!isViewAttached() || getView() == null) {
            MethodBeat.o(1439);
            return;
        }

        if (model == null || TextUtils.isEmpty(model.getMemberId())) {
            ((UserContract.View) getView()).showEmpty();
        } else {
            ((UserContract.View) getView()).showUserInfo(model);
        }
        MethodBeat.o(1439);
    }

    /**
     * Loading is cleared first, on both success and failure. A failure, or an answer whose code
     * is not 0, still reaches onFollowResult with isSuccess false. pendingAction is reset only when
     * an attached view receives the result.
     */
    private void handleFollowResult(boolean isSuccess, int code, boolean isFollow, int pendingAction, String followerId, String followId) {
        MethodBeat.i(1440);
        // Here pendingAction is the value carried back with the response, which hides the field.
        // The loading state cleared is therefore the one for this request, even if a later follow
        // call has changed the field.
        if (isViewAttached()) {
            ((UserContract.View) getView()).setFollowLoading(false, pendingAction);
        }

        if (!isSuccess || code != 0) {
            if (isViewAttached()) {
                ((UserContract.View) getView()).onFollowResult(false, isFollow, pendingAction, followerId, followId);
                this.pendingAction = -1;
            }
            MethodBeat.o(1440);
            return;
        }

        // A successful answer is dropped, and the field is kept, when no view is attached or
        // getView returns null.
        if (!isViewAttached() || getView() == null) {
            MethodBeat.o(1440);
            return;
        }

        ((UserContract.View) getView()).onFollowResult(isSuccess, isFollow, pendingAction, followerId, followId);
        this.pendingAction = -1;
        MethodBeat.o(1440);
    }

    @Override
    public void detachView() {
        MethodBeat.i(1441);
        // The view is detached before requests are cancelled. cancelAll asks HttpClient to cancel
        // under all four request ids it lists.
        super.detachView();
        if (request != null) {
            request.cancelAll();
        }
        MethodBeat.o(1441);
    }
}
