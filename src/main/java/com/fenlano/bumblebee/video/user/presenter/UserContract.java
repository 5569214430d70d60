package com.fenlano.bumblebee.video.user.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.fenlano.bumblebee.video.user.model.CommunityUserModel;

public interface UserContract {

    interface View extends com.norvarel.framework.common.mvp.IMvpView {
        void showUserInfo(CommunityUserModel model);

        void showEmpty();

        /**
         * pendingAction is passed back so the view can match loading state and results to the
         * action that started them.
         */
        void setFollowLoading(boolean isLoading, int pendingAction);

        void onFollowResult(boolean result, boolean isFollow, int pendingAction, String followerId, String followId);
    }

    /**
     * The full profile header (VideoUserHeadView) as the presenter's view.
     */
    interface UserView extends View {
    }

    /**
     * The slim profile header (VideoUserHeadViewV2) as the presenter's view.
     */
    interface View2 extends View {
    }

    interface Presenter extends IMvpPresenter {

    }
}
