/*
 * Presenter for the ring list screen that wraps a RingListLoader and passes its callbacks on to
 * the attached RingListContract.View. init creates the loader, so loadPage and loadRecommend do
 * nothing until it has run. Each relay first checks that a view is attached and non-null, because
 * replies can arrive after the screen is gone. Loading maps to showLoadingView, and errors map to
 * showExceptionView with a null argument.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.model.RingCategoryModel;
import com.fenlano.bumblebee.ring.presenter.RingListContract.Presenter;
import com.fenlano.bumblebee.ring.presenter.RingListContract.View;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.util.List;

public class RingListPresenter extends BasePresenter<View> implements Presenter {
    /**
     * Stays null until init runs; both load methods check it.
     */
    private RingListLoader loader;

    @Override
    public void init() {
        MethodBeat.i(115);
        loader = new RingListLoader(new RingListCallback() {
            @Override
            public void showDetails(List<CommunityDetailModel> details, int page) {
                MethodBeat.i(111);
                if (!isViewAttached()) {
                    MethodBeat.o(111);
                    return;
                }

                // getView is checked again after isViewAttached, so a null view is skipped rather
                // than called.
                final View view = getView();
                if (view != null) {
                    view.showDetails(details, page);
                }

                MethodBeat.o(111);
            }

            @Override
            public void showCategories(List<RingCategoryModel> categories) {
                MethodBeat.i(112);
                if (!isViewAttached()) {
                    MethodBeat.o(112);
                    return;
                }
                final View view = getView();
                if (view != null) {
                    view.showCategories(categories);
                }

                MethodBeat.o(112);
            }

            @Override
            public void showLoading() {
                MethodBeat.i(113);
                if (!isViewAttached()) {
                    MethodBeat.o(113);
                    return;
                }
                final View view = getView();
                if (view != null) {
                    // Comes from IMvpView, since the contract's View declares only the list and
                    // category methods.
                    view.showLoadingView();
                }

                MethodBeat.o(113);
            }

            @Override
            public void showException() {
                MethodBeat.i(114);
                if (!isViewAttached()) {
                    MethodBeat.o(114);
                    return;
                }
                final View view = getView();
                if (view != null) {
                    // Passes null as the argument, unlike the call-end card presenter, which
                    // passes an empty string.
                    view.showExceptionView(null);
                }

                MethodBeat.o(114);
            }
        });
        MethodBeat.o(115);
    }

    /**
     * Forwards page, keyword and category unchanged; the loader decides which filters to send.
     */
    public void loadPage(int page, String keyword, String categoryId) {
        MethodBeat.i(116);
        if (loader != null) {
            loader.requestPage(page, keyword, categoryId);
        }
        MethodBeat.o(116);
    }

    /**
     * Requests the category list; the reply arrives through the showCategories relay above.
     */
    public void loadRecommend() {
        MethodBeat.i(117);
        if (loader != null) {
            loader.requestRecommend();
        }
        MethodBeat.o(117);
    }
}
