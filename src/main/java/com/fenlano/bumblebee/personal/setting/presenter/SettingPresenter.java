/*
 * Turns the settings response into a PersonalSettingModel for the attached view. loadSettings
 * builds a SettingRequester whose callback parses a successful result and passes it to updateInfo,
 * or else shows the exception view. reloadSettings is what sends the request, so it does nothing
 * until loadSettings has created the requester.
 */
package com.fenlano.bumblebee.personal.setting.presenter;

import com.norvarel.framework.common.mvp.BaseMvpPresenter;
import com.norvarel.framework.core.utils.JSONUtils;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.personal.setting.PersonalSettingModel;

public class SettingPresenter extends BaseMvpPresenter<PersonalSettingContract.PersonalSettingView> implements PersonalSettingContract.Presenter {

    /**
     * Null until loadSettings runs, which is why reloadSettings checks it before requesting.
     */
    private SettingRequester requester;

    @Override
    public void loadSettings() {
        MethodBeat.i(56);
        requester = new SettingRequester(new SettingCallback() {
            @Override
            public void onResult(boolean success, int code, Object data) {
                MethodBeat.i(55);
                // A response can arrive after the view has detached, so the result is dropped
                // rather than delivered to getView().
                if (!isViewAttached()) {
                    MethodBeat.o(55);
                    return;
                }

                // Only success, code 0 and non-null data together count as a result; every other
                // combination falls through to the exception view with an empty message.
                if (success && code == 0 && data != null) {
                    PersonalSettingModel model = JSONUtils.toObject(data.toString(), PersonalSettingModel.class);
                    getView().updateInfo(model);
                    MethodBeat.o(55);
                    return;
                }
                getView().showExceptionView("");
                MethodBeat.o(55);
            }
        });
        MethodBeat.o(56);
    }

    public void reloadSettings() {
        MethodBeat.i(57);
        if (null != requester) requester.requestSettings();
        MethodBeat.o(57);
    }

}
