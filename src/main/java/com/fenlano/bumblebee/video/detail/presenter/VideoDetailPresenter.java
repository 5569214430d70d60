/*
 * Forwards video detail screen actions to a DetailRequest and routes its DetailListener results to
 * VideoDetailContract.View. init creates the handler. loadDetailPage, loadRelated, loadDetail,
 * loadFeed and reloadFeed call it without a null check, so they need init to have run and release
 * not to have run yet. reportPlayback, cancelRequest and setAutoPlay skip the call when the
 * handler is null. Each listener callback drops its result if the view is detached or getView
 * returns null.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import com.norvarel.framework.common.mvp.BaseMvpPresenter;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.detail.model.LiveConfig;

import java.util.List;

public class VideoDetailPresenter extends BaseMvpPresenter<VideoDetailContract.View> implements VideoDetailContract.Presenter {
    /**
     * requestHandler is null before init and after release.
     */
    private DetailRequest requestHandler;

    @Override
    public void init() {
        MethodBeat.i(686);
        // The anonymous listener holds this presenter until release drops the handler.
        requestHandler = new DetailRequest(new DetailListener() {
            @Override
            public void onListLoaded(List<CommunityDetailModel> list, int pageNumber, boolean append, LiveConfig liveConfig) {
                MethodBeat.i(680);
                if (!isViewAttached()) {
                    MethodBeat.o(680);
                    return;
                }
                VideoDetailContract.View view = getView();
                if (view != null) {
                    view.showDetailList(list, pageNumber, append, liveConfig);
                }
                MethodBeat.o(680);
            }

            @Override
            public void onDurationLoaded(CommunityVideoDurationModel durationModel) {
                MethodBeat.i(681);
                // This is the same attachment and null guard, written as one condition.
                if (isViewAttached() && getView() != null) {
                    getView().showVideoDuration(durationModel);
                }
                MethodBeat.o(681);
            }

            @Override
            public void onConfigLoaded(CommunityDetailConfig config) {
                MethodBeat.i(682);
                if (!isViewAttached()) {
                    MethodBeat.o(682);
                    return;
                }
                if (isViewAttached()) {
                    VideoDetailContract.View view = getView();
                    if (view != null) {
                        view.showDetailConfig(config);
                    }
                }
                MethodBeat.o(682);
            }

            @Override
            public void onDetailLoaded(CommunityDetailModel model) {
                MethodBeat.i(683);
                if (!isViewAttached()) {
                    MethodBeat.o(683);
                    return;
                }
                VideoDetailContract.View view = getView();
                if (view != null) {
                    view.showUpdatedDetail(model);
                }
                MethodBeat.o(683);
            }

            @Override
            public void onEmpty() {
                MethodBeat.i(684);
                if (!isViewAttached()) {
                    MethodBeat.o(684);
                    return;
                }
                VideoDetailContract.View view = getView();
                if (view != null) {
                    // onEmpty maps to the exception view with an empty message, not to the empty
                    // view.
                    view.showExceptionView("");
                }
                MethodBeat.o(684);
            }

            @Override
            public void onSessionExpired() {
                MethodBeat.i(685);
                if (!isViewAttached()) {
                    MethodBeat.o(685);
                    return;
                }
                VideoDetailContract.View view = getView();
                if (view != null) {
                    // onSessionExpired maps to the empty view with an empty message.
                    view.showEmptyView("");
                }
                MethodBeat.o(685);
            }
        });
        MethodBeat.o(686);
    }

    public void loadDetailPage(String id, String from) {
        MethodBeat.i(687);
        // Unlike loadDetail and loadFeed, this shows no loading view and does not check attachment
        // before requesting.
        requestHandler.refreshPostList(id, from);
        MethodBeat.o(687);
    }

    public void loadRelated(String id, String from) {
        MethodBeat.i(688);
        requestHandler.loadMorePostList(id, from);
        MethodBeat.o(688);
    }

    public void loadDetail(String id) {
        MethodBeat.i(689);
        // When the view is detached this returns early, so neither the loading view nor the
        // request happens.
        if (!isViewAttached()) {
            MethodBeat.o(689);
            return;
        }
        VideoDetailContract.View view = getView();
        if (view != null) {
            view.showLoadingView();
        }
        requestHandler.requestPostDetail(id);
        MethodBeat.o(689);
    }


    public void loadFeed(String id, String from) {
        MethodBeat.i(690);
        if (!isViewAttached()) {
            MethodBeat.o(690);
            return;
        }
        VideoDetailContract.View view = getView();
        if (view != null) {
            view.showLoadingView();
        }
        // The loading view is shown before the request is sent.
        requestHandler.requestShortVideos(id, from);
        MethodBeat.o(690);
    }

    public void reloadFeed(String id, String from, boolean isHistory) {
        MethodBeat.i(691);
        // Only reportWatch is sent, with id, from and isHistory; no list is requested here.
        requestHandler.reportWatch(id, from, isHistory);
        MethodBeat.o(691);
    }

    public void reportPlayback(String id, long duration, long currentPos, String postsShortVideo, String channel) {
        MethodBeat.i(692);
        // Reporting happens only when a handler exists and ChannelHelper.isReportEnabled returns
        // true; otherwise the playback figures are dropped.
        if (requestHandler != null && ChannelHelper.isReportEnabled()) {
            requestHandler.reportPlayDuration(id, duration, currentPos, postsShortVideo, channel);
        }
        MethodBeat.o(692);
    }

    public void cancelRequest(String postId) {
        MethodBeat.i(693);
        if (requestHandler != null) {
            // Asks the handler for the detail config of postId; no request is cancelled here.
            requestHandler.requestDetailConfig(postId);
        }
        MethodBeat.o(693);
    }

    public void setAutoPlay(boolean autoPlay) {
        MethodBeat.i(694);
        if (requestHandler != null) {
            // autoPlay is passed to requestRingList; no presenter state changes.
            requestHandler.requestRingList(autoPlay);
        }
        MethodBeat.o(694);
    }


    public void release() {
        MethodBeat.i(695);
        if (requestHandler != null) {
            // The handler's release runs before the field is cleared, so a second release call
            // finds null and only clears the field again.
            requestHandler.release();
        }
        requestHandler = null;
        MethodBeat.o(695);
    }
}
