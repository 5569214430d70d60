package com.fenlano.bumblebee.ring.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.ring.model.RingCallEndCardModel;

/**
 * View receives the parsed card on success; errors use IMvpView's exception view.
 */
public interface CallEndCardContract {
    interface View extends IMvpView {
        void showCallEndCard(RingCallEndCardModel model);
    }

    interface Presenter extends IMvpPresenter{

    }
}
