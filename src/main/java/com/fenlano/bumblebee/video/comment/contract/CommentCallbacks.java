/*
 * Groups the two sides of the comment MVP pair. The view interface receives results from the
 * presenter through six show calls, and the presenter interface offers refresh for a post's first
 * page and loadMore for the next.
 */
package com.fenlano.bumblebee.video.comment.contract;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

/**
 * The comment presenter's contract: the view calls CommentPresenter passes results to, and the
 * presenter itself.
 */
public interface CommentCallbacks {

    /**
     * The view as CommentPresenter calls it.
     */
    interface CommentActionListener extends IMvpView {

        /** A page of comments. */
        void showComments(List<CommentModel> data, int total, boolean isRefresh, String commentTips, String inputHint);

        /** The placeholder list of an empty or failed first page. */
        void showReplies(List<CommentModel> models, String commentTips, String inputHint);

        /** A posted comment. */
        void showReplyAdded(CommentModel model);

        /** A failed post. */
        void showReplyError(String msg);

        /** A failed detail load. */
        void showDetailError(String msg);

        /** A loaded comment detail. */
        void showDetailLoaded(CommentModel model);
    }

    /**
     * The presenter: first page and later pages of a post's comments.
     */
    interface CommentMvpPresenter extends IMvpPresenter {

        /**
         * Loads the first page of postId's comments. Results come back through showComments or,
         * when the page is empty or failed, through showReplies.
         */
        void refresh(String postId);

        /**
         * Loads the following page for postId, with results arriving through showComments as a
         * non-refresh page.
         */
        void loadMore(String postId);
    }
}
