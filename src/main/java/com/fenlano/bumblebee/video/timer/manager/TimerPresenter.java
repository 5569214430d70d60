/*
 * Owns a TimerRequest and passes its parsed timer data to the attached TimerContract.View, which
 * TimerManager implements. The data load and the progress reports both return through the same
 * callback, always with an empty error tip.
 */
package com.fenlano.bumblebee.video.timer.manager;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.timer.model.TimerMoreDataBean;

public class TimerPresenter extends BasePresenter<TimerContract.View> implements TimerContract.Presenter {
    private TimerRequest request;

    public TimerPresenter() {
        MethodBeat.i(1106);
        request = new TimerRequest(new TimerDataCallback() {
            @Override
            public void onTimerData(TimerMoreDataBean timerDataBean) {
                MethodBeat.i(1105);
                // Responses that arrive after the view detaches are dropped.
                if (!TimerPresenter.this.isViewAttached()) {
                    MethodBeat.o(1105);
                    return;
                }
                TimerContract.View view = TimerPresenter.this.getView();
                if (view != null) {
                    view.updateTimerDataModel(timerDataBean, "");
                }
                MethodBeat.o(1105);
            }
        });
        MethodBeat.o(1106);
    }

    public void loadTimerData() {
        MethodBeat.i(1107);
        if (this.request != null) {
            this.request.requestTimerData();
        }
        MethodBeat.o(1107);
    }

    /**
     * A null progress sends nothing; otherwise its group, round and lap ids are reported.
     */
    public void reportProgress(TimerMoreDataBean.Progress progress) {
        MethodBeat.i(1108);
        if (!(progress == null || this.request == null)) {
            this.request.reportProgress(progress.getGroupId(), progress.getRoundId(), progress.getLapId());
        }
        MethodBeat.o(1108);
    }

    @Override
    public void init() {
    }
}
