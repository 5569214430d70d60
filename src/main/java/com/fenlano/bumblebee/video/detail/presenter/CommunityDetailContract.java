/*
 * Groups the presenter and view interfaces for the community detail screen.
 * CommunityDetailPresenter drives the View methods from request results; the Presenter interface
 * adds nothing to IMvpPresenter.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.io.File;

public class CommunityDetailContract {
    public interface Presenter extends IMvpPresenter {
    }

    public interface View extends IMvpView {
        void showEmptyState();

        void showDetail(CommunityDetailModel detail);

        void showDownloadProgress(float progress);

        void showMessage(String message);

        /**
         * When success is false, postId is null and message holds a server text or a default text.
         */
        void onDeleteResult(boolean success, String message, String postId);

        void onDownloadFinished(boolean success, File file);
    }
}
