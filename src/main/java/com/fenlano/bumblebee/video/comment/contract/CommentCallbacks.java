package com.fenlano.bumblebee.video.comment.contract;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

/**
 * What CommentPresenter shows on its view, and the presenter itself.
 */
public class CommentCallbacks {

    /**
     * The view of CommentPresenter.
     */
    public interface CommentActionListener extends IMvpView {
        void showComments(List<CommentModel> data, int total, boolean isFromRefresh, String commentPlaceTxt, String replyPlaceTxt);

        void showReplies(List<CommentModel> models, String commentPlaceTxt, String replyPlaceTxt);

        void showReplyAdded(CommentModel model);

        void showReplyError(String msg);

        void showDetailError(String msg);

        void showDetailLoaded(CommentModel commentModel);
    }

    public interface CommentMvpPresenter extends IMvpPresenter {
        void init();
    }
}
