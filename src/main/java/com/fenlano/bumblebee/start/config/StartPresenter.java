/*
 * Bridges StartRequester and the attached view. initRequester must run before requestStart or
 * cancelRequest, which do nothing while requester is null. Each callback result reaches the view
 * only if one is still attached, so late responses after detach are dropped.
 */
package com.fenlano.bumblebee.start.config;

import com.norvarel.framework.common.mvp.BaseMvpPresenter;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class StartPresenter extends BaseMvpPresenter<StartContract.View> implements StartContract.Presenter {

    private StartRequester requester;

    @Override
    public void initRequester() {
        MethodBeat.i(3882);
        // Replaces any earlier requester; the old one is not cancelled here.
        requester = new StartRequester(new StartCallback() {
            @Override
            public void onSuccess(BumblebeeStartModel model) {
                MethodBeat.i(3876);
                // Checked when the response arrives, not when the request is made.
                if (!isViewAttached()) {
                    MethodBeat.o(3876);
                    return;
                }
                getView().showStartModel(model);
                MethodBeat.o(3876);
            }

            @Override
            public void onError() {
                MethodBeat.i(3877);
                if (!isViewAttached()) {
                    MethodBeat.o(3877);
                    return;
                }
                // Errors reach the view with an empty message.
                getView().showExceptionView("");
                MethodBeat.o(3877);
            }
        });
        MethodBeat.o(3882);
    }

    public void requestStart() {
        MethodBeat.i(3883);
        if (requester != null) {
            requester.request();
        }
        MethodBeat.o(3883);
    }

    public void cancelRequest() {
        MethodBeat.i(3884);
        if (requester != null) {
            requester.cancel();
        }
        MethodBeat.o(3884);
    }
}
