/*
 * Groups the MVP pair for the timer. The presenter reaches the server in two ways, loading the
 * data or reporting a lap. The view has a single entry point, updateTimerDataModel, for the
 * resulting TimerMoreDataBean and an error tip.
 */
package com.fenlano.bumblebee.video.timer.manager;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.video.timer.model.TimerMoreDataBean;

/**
 * The reading timer's view and presenter.
 */
public interface TimerContract {

    interface View extends IMvpView {
        /**
         * New timer data from the server; errorTip is empty when there was no error.
         */
        void updateTimerDataModel(TimerMoreDataBean timerDataBean, String errorTip);
    }

    interface Presenter extends IMvpPresenter {
        /**
         * Asks the server for the timer data.
         */
        void loadTimerData();

        /**
         * Reports the lap to the server, which answers with new timer data.
         */
        void reportProgress(TimerMoreDataBean.Progress progress);
    }
}
