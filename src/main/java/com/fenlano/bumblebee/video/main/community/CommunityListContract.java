/*
 * Defines the callbacks a presenter uses to return finished network results to a view. Each method
 * receives a success flag, an error code and an untyped payload that the receiver must cast
 * itself.
 */
package com.fenlano.bumblebee.video.main.community;

public interface CommunityListContract {

    /**
     * CommunityListPresenter calls these with the values it gets from the HTTP layer, unchanged,
     * one method per request id.
     */
    interface ViewCallback {

        void onSquareLoaded(boolean result, int errorCode, Object data);

        void onWatchVideoLoaded(boolean result, int errorCode, Object data);

        void onMemberFeedLoaded(boolean result, int errorCode, Object data);

        void onDefaultResult(boolean result, int errorCode, Object data);

        void onCpcLoaded(boolean result, int errorCode, Object data);

        void onPageLoaded(boolean result, int errorCode, Object data);

        void onRecommendLoaded(boolean result, int errorCode, Object data);

        void onAuthorLoaded(boolean result, int errorCode, Object data);

        void onConfigLoaded(boolean result, int errorCode, Object data);

        void onTopicLoaded(boolean result, int errorCode, Object data);

        void onPostsLoaded(boolean result, int errorCode, Object data);

    }
}
