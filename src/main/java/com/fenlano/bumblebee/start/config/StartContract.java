/*
 * MVP contract for the start request; the view only receives the parsed model, and the presenter
 * adds nothing.
 */
package com.fenlano.bumblebee.start.config;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;

public interface StartContract {

    interface View extends IMvpView {
        void showStartModel(BumblebeeStartModel model);
    }

    interface Presenter extends IMvpPresenter {

    }

}
