/*
 * Pairs the settings presenter with its view. loadSettings starts the request, and updateInfo
 * gives the view the parsed PersonalSettingModel.
 */
package com.fenlano.bumblebee.personal.setting.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.personal.setting.PersonalSettingModel;

/**
 * The settings screen and its presenter.
 */
public interface PersonalSettingContract {

    interface Presenter extends IMvpPresenter {

        /**
         * Sets up the settings request.
         */
        void loadSettings();
    }

    interface PersonalSettingView extends IMvpView {

        /**
         * Shows the settings info.
         */
        void updateInfo(PersonalSettingModel model);
    }
}
