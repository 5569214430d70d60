/*
 * Connects the comment view to a CommentRequest. init creates the request with a callback that
 * forwards list, reply, reply-error, detail and detail-error results to the matching view method.
 * Each forward is dropped when no view is attached or getView returns null. refresh shows the
 * loading view before asking for the first page, and loadMore asks for the next page. detachView
 * releases the request, so init must run before either call has any effect.
 */
package com.fenlano.bumblebee.video.comment.presenter;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.norvarel.platform.log.Log2;
import com.fenlano.bumblebee.video.comment.contract.CommentCallback;
import com.fenlano.bumblebee.video.comment.contract.CommentCallbacks;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

public class CommentPresenter extends BasePresenter<CommentCallbacks.CommentActionListener> implements CommentCallbacks.CommentMvpPresenter {
    /**
     * Exists only between init and detachView; loadMore and refresh test it for null, so calls
     * outside that window send nothing.
     */
    private CommentRequest requester;

    @Override
    public void init() {
        MethodBeat.i(452);
        requester = new CommentRequest(new CommentCallback() {
            @Override
            public void onCommentList(List<CommentModel> data, int total, boolean isFromRefresh,String commentPlaceTxt,String replyPlaceTxt) {
                MethodBeat.i(446);
                Log2.log("community", "comment...data..." + data);
                // Responses can arrive after the view detaches, so each forward checks both
                // isViewAttached and the returned view.
                if (!isViewAttached()) {
                    MethodBeat.o(446);
                    return;
                }
                CommentCallbacks.CommentActionListener view = getView();
                if (view != null) {
                    view.showComments(data, total, isFromRefresh,commentPlaceTxt,replyPlaceTxt);
                }
                MethodBeat.o(446);
            }

            @Override
            public void onReplyList(List<CommentModel> models,String commentPlaceTxt,String replyPlaceTxt) {
                MethodBeat.i(447);
                if (!isViewAttached()) {
                    MethodBeat.o(447);
                    return;
                }
                CommentCallbacks.CommentActionListener view = getView();
                if (view != null) {
                    view.showReplies(models,commentPlaceTxt,replyPlaceTxt);
                }
                MethodBeat.o(447);
            }

            @Override
            public void onReplyAdded(CommentModel model) {
                MethodBeat.i(448);
                if (!isViewAttached()) {
                    MethodBeat.o(448);
                    return;
                }
                CommentCallbacks.CommentActionListener view = getView();
                if (view != null) {
                    view.showReplyAdded(model);
                }
                MethodBeat.o(448);
            }

            @Override
            public void onReplyError(String msg) {
                MethodBeat.i(449);
                if (!isViewAttached()) {
                    MethodBeat.o(449);
                    return;
                }
                CommentCallbacks.CommentActionListener view = getView();
                if (view != null) {
                    view.showReplyError(msg);
                }
                MethodBeat.o(449);
            }

            @Override
            public void onDetailError(String msg) {
                MethodBeat.i(450);
                if (!isViewAttached()) {
                    MethodBeat.o(450);
                    return;
                }
                CommentCallbacks.CommentActionListener view = getView();
                if (view != null) {
                    view.showDetailError(msg);
                }
                MethodBeat.o(450);
            }

            @Override
            public void onDetailLoaded(CommentModel commentModel) {
                MethodBeat.i(451);
                if (!isViewAttached()) {
                    MethodBeat.o(451);
                    return;
                }
                CommentCallbacks.CommentActionListener view = getView();
                if (view != null) {
                    view.showDetailLoaded(commentModel);
                }
                MethodBeat.o(451);
            }
        });
        MethodBeat.o(452);
    }

    @Override
    public void detachView() {
        MethodBeat.i(453);
        // The view is detached first and the request released after. Releasing nulls the request's
        // callback and cancels its request codes, so later results do not reach this presenter.
        super.detachView();
        if (requester != null) {
            requester.release();
        }
        // Nulling the field turns later loadMore or refresh calls into no-ops until init runs
        // again.
        requester = null;
        MethodBeat.o(453);
    }

    /**
     * Unlike refresh, this shows no loading view and skips the attached check; the request keeps
     * its stored cursor, so the next page follows the last one loaded.
     */
    public void loadMore(String postId) {
        MethodBeat.i(454);
        if (requester != null)
            requester.loadMore(postId);
        MethodBeat.o(454);
    }

    public void refresh(String postId) {
        MethodBeat.i(455);
        // With no attached view the whole refresh is skipped, so the request's cursor is not reset
        // either.
        if (!isViewAttached()) {
            MethodBeat.o(455);
            return;
        }
        CommentCallbacks.CommentActionListener view = getView();
        if (view != null) {
            view.showLoadingView();
        }
        if (requester != null) {
            requester.refresh(postId);
        }
        MethodBeat.o(455);
    }
}
