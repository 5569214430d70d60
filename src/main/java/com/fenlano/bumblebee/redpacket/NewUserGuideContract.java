/*
 * Pairs the view callbacks that NewUserGuideServiceImpl implements (guide info, guide message,
 * card action) with a presenter interface that adds nothing to IMvpPresenter.
 */
package com.fenlano.bumblebee.redpacket;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.fenlano.bumblebee.redpacket.model.NewUserGuideInfoModel;

public class NewUserGuideContract {
    interface NewUserGuideView extends com.norvarel.framework.common.mvp.IMvpView {

        void showGuideCardAction();

        void showGuideInfo(NewUserGuideInfoModel model);

        void showGuideMessage(String msg);
    }

    interface NewUserGuidePresenter extends IMvpPresenter {

    }
}
