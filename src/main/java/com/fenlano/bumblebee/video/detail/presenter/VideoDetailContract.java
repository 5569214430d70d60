/*
 * Groups the presenter and view interfaces for the video detail screen. VideoDetailPresenter fills
 * these View methods from DetailRequest results; the Presenter interface adds nothing to
 * IMvpPresenter.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.detail.model.LiveConfig;

import java.util.List;

public class VideoDetailContract {
    public interface Presenter extends IMvpPresenter {
    }

    public interface View extends IMvpView {
        void showVideoDuration(CommunityVideoDurationModel duration);

        void showDetailConfig(CommunityDetailConfig config);

        void showUpdatedDetail(CommunityDetailModel detail);

        /**
         * VideoDetailPresenter passes all four values through unchanged from
         * DetailListener.onListLoaded.
         */
        void showDetailList(List<CommunityDetailModel> list, int pageNumber, boolean append, LiveConfig liveConfig);
    }
}
