/*
 * Declares the MVP contract for the community feed: the presenter interface adds nothing to
 * IMvpPresenter, and FeedView lists the calls CommunityListViewCallback makes on the screen once a
 * response arrives.
 */
package com.fenlano.bumblebee.video.main.community;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.fenlano.bumblebee.video.main.model.RedEnvelopeModel;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

import java.util.List;

public class FeedContract {
    public interface IFeedPresenter extends IMvpPresenter {
    }

    public interface FeedView extends IMvpView {
        /**
         * signToast is empty from every feed callback except onPageLoaded.
         */
        void renderFeedList(List<RecyclerBaseModel> list, int downPage, int upPage, String signToast);

        void renderVideoDuration(CommunityVideoDurationModel model);

        void renderUserFollow(CommunityUserFollowModel model);

        void appendMoreList(List<Object> list);

        void showTip(String tip);

        void setLoadingState(boolean state);

        void renderRedEnvelopes(List<RedEnvelopeModel> redEnvelopeArray);

        void showLoadFailed();

        /**
         * onDefaultResult may pass null here.
         */
        void renderTopicList(List<Object> list);
    }
}
