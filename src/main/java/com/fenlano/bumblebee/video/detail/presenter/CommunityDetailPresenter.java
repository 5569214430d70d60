/*
 * Turns CommunityRequestHandler results into CommunityDetailContract.View calls. init must run
 * first, since it creates the handler; until then downloadVideo does nothing. Each callback checks
 * isViewAttached and a non-null getView before touching the view, so results that arrive late are
 * dropped. detachView releases the handler, which clears its callback and cancels its pending
 * requests by id.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import com.norvarel.framework.common.mvp.BaseMvpPresenter;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

import java.io.File;

public class CommunityDetailPresenter extends BaseMvpPresenter<CommunityDetailContract.View> implements CommunityDetailContract.Presenter {
    private CommunityRequestHandler requestHandler;

    @Override
    public void init() {
        MethodBeat.i(669);
        // The anonymous callback holds this presenter; release in detachView removes the handler's
        // reference to it.
        requestHandler = new CommunityRequestHandler(new DetailUiCallback() {
            @Override
            public void onProgress(float progress) {
                MethodBeat.i(666);
                // This guard is repeated in each callback, because network results can arrive
                // after the view has gone.
                if (!isViewAttached()) {
                    MethodBeat.o(666);
                    return;
                }
                CommunityDetailContract.View view = getView();
                if (view != null) {
                    view.showDownloadProgress(progress);
                }
                MethodBeat.o(666);
            }

            @Override
            public void onFileReady(boolean result, File file) {
                MethodBeat.i(667);
                if (!isViewAttached()) {
                    MethodBeat.o(667);
                    return;
                }
                CommunityDetailContract.View view = getView();
                if (view != null) {
                    // The handler has already forced result to false when the download task id was
                    // -100.
                    view.onDownloadFinished(result, file);
                }
                MethodBeat.o(667);
            }

            @Override
            public void onResult(boolean result, String message, String postId) {
                MethodBeat.i(668);
                if (!isViewAttached()) {
                    MethodBeat.o(668);
                    return;
                }
                CommunityDetailContract.View view = getView();
                if (view != null) {
                    // On success message is null and postId is set. On failure postId is null and
                    // message is the server text or a default text.
                    view.onDeleteResult(result, message, postId);
                }
                MethodBeat.o(668);
            }

            @Override
            public void onFollowLoaded(CommunityUserFollowModel model) {
                MethodBeat.i(665);
                if (!isViewAttached()) {
                    MethodBeat.o(665);
                    return;
                }
                MethodBeat.o(665);
            }

            @Override
            public void onError(String errorMsg) {
                MethodBeat.i(664);
                if (!isViewAttached()) {
                    MethodBeat.o(664);
                    return;
                }
                CommunityDetailContract.View view = getView();
                if (view != null) {
                    view.showMessage(errorMsg);
                }
                MethodBeat.o(664);
            }

            @Override
            public void onDetailLoaded(CommunityDetailModel model) {
                MethodBeat.i(661);
                if (!isViewAttached()) {
                    MethodBeat.o(661);
                    return;
                }
                CommunityDetailContract.View view = getView();
                if (view != null) {
                    view.showDetail(model);
                }
                MethodBeat.o(661);
            }

            @Override
            public void onLoadStart() {
                MethodBeat.i(663);
                if (!isViewAttached()) {
                    MethodBeat.o(663);
                    return;
                }
                CommunityDetailContract.View view = getView();
                if (view != null) {
                    // The handler calls onLoadStart only for a failed detail response with status
                    // -60007, so this shows the empty state, not a loading state.
                    view.showEmptyState();
                }
                MethodBeat.o(663);
            }

            @Override
            public void onLoadFinished() {
                MethodBeat.i(662);
                if (!isViewAttached()) {
                    MethodBeat.o(662);
                    return;
                }
                CommunityDetailContract.View view = getView();
                if (view != null) {
                    // This is reached for a failed detail response other than -60007, or for a
                    // successful one whose detail id is empty; both show the exception view with
                    // an empty message.
                    view.showExceptionView("");
                }
                MethodBeat.o(662);
            }
        });
        MethodBeat.o(669);
    }

    @Override
    public void detachView() {
        MethodBeat.i(670);
        super.detachView();
        // requestHandler is null when init never ran.
        if (requestHandler != null) {
            // After release the handler drops its callback and checks for null before each report,
            // so nothing reaches this presenter afterwards.
            requestHandler.release();
        }
        MethodBeat.o(670);
    }

    public void downloadVideo(String url, String title) {
        MethodBeat.i(671);
        // Before init this does nothing. The handler builds the file name and the target folder.
        if (requestHandler != null) {
            requestHandler.downloadVideo(url, title);
        }
        MethodBeat.o(671);
    }
}
