/*
 * Presenter that connects a CallEndCardLoader to the attached CallEndCardContract.View. init must
 * run before loadData or cancelLoad, because both do nothing while loader is null. The loader's
 * callback passes a card to showCallEndCard and an error to showExceptionView with an empty
 * string. It does either only if a view is still attached when the response arrives.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.model.RingCallEndCardModel;
import com.fenlano.bumblebee.ring.presenter.CallEndCardContract.Presenter;
import com.fenlano.bumblebee.ring.presenter.CallEndCardContract.View;

public class CallEndCardPresenter extends BasePresenter<View> implements Presenter {

    private CallEndCardLoader loader;

    @Override
    public void init() {
        MethodBeat.i(104);
        loader = new CallEndCardLoader(new CallEndCardCallback() {
            @Override
            public void onSuccess(RingCallEndCardModel ringCallEndCardModel) {
                MethodBeat.i(102);
                // The response can arrive after the view has detached; returning here keeps the
                // callback from using a missing view.
                if (!isViewAttached()) {
                    MethodBeat.o(102);
                    return;
                }
                getView().showCallEndCard(ringCallEndCardModel);
                MethodBeat.o(102);
            }

            @Override
            public void onError() {
                MethodBeat.i(103);
                if (!isViewAttached()) {
                    MethodBeat.o(103);
                    return;
                }
                getView().showExceptionView("");
                MethodBeat.o(103);
            }
        });
        MethodBeat.o(104);
    }

    public void loadData() {
        MethodBeat.i(105);
        // Null until init has run, in which case the call is skipped.
        if (loader != null) {
            loader.load();
        }
        MethodBeat.o(105);
    }

    public void cancelLoad() {
        MethodBeat.i(106);
        if (loader != null) {
            loader.cancel();
        }
        MethodBeat.o(106);
    }
}
