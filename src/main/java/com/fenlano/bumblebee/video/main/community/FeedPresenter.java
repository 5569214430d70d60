/*
 * Owns the community feed's loader and the hasInsertedItems flag that CommunityListViewCallback
 * reads and sets while splicing member-feed inserts. initRequester must run first: it builds a
 * CommunityListPresenter around a callback pointing back at this presenter, and until then each
 * request or cancel method does nothing because loader is null.
 */
package com.fenlano.bumblebee.video.main.community;

import com.norvarel.framework.common.mvp.BaseMvpPresenter;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class FeedPresenter extends BaseMvpPresenter<FeedContract.FeedView> implements FeedContract.IFeedPresenter {
    CommunityListPresenter loader;
    /**
     * Set only by onMemberFeedLoaded, and cleared only in onRefreshed with tag 1.
     */
    boolean hasInsertedItems;//如果前一页有插入项，后一页不再插入

    @Override
    public void initRequester() {
        MethodBeat.i(999);
        loader = new CommunityListPresenter(new CommunityListViewCallback(this));
        MethodBeat.o(999);
    }

    public void loadFeed(int searchScene, String params, int page) {
        MethodBeat.i(1000);
        if (loader != null) {
            loader.requestMemberVideos(searchScene, params, page);
        }
        MethodBeat.o(1000);
    }

    public void onRefreshed(int currentMustListTag, String source) {
        MethodBeat.i(1001);
        if (loader != null) {
            loader.requestMemberFeed(currentMustListTag, source);
        }

        // Other tags leave the flag as it is, so inserts stay suppressed across those refreshes.
        if (currentMustListTag == 1) {
            hasInsertedItems = false;
        }
        MethodBeat.o(1001);
    }

    public void loadFeedPage(int currentMustListTag, int page, String source) {
        MethodBeat.i(1002);
        if (loader != null) {
            loader.requestCpcFeed(currentMustListTag, page, source);
        }
        MethodBeat.o(1002);
    }

    @Override
    public void detachView() {
        MethodBeat.i(1003);
        super.detachView();
        MethodBeat.o(1003);
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    /**
     * Cancels all loader requests without starting a new load.
     */
    public void refreshFeed() {
        MethodBeat.i(1004);
        if (loader != null) {
            loader.cancelRequests();
        }
        MethodBeat.o(1004);
    }

    /**
     * Only cancels the member feed request; nothing is loaded.
     */
    public void loadNextPage() {
        MethodBeat.i(1005);
        if (loader != null) {
            loader.cancelMemberFeed();
        }
        MethodBeat.o(1005);
    }

    /**
     * Only cancels the CPC feed request; nothing is retried.
     */
    public void retryLoad() {
        MethodBeat.i(1006);
        if (loader != null) {
            loader.cancelCpcFeed();
        }
        MethodBeat.o(1006);
    }
}
