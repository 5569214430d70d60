/*
 * Sends the guide's two requests through HttpClient.request, each with the channel token. The
 * attached view gets the result. Each callback first checks that the view is still attached, since
 * answers arrive on the main thread after an unknown delay.
 */
package com.fenlano.bumblebee.redpacket;

import com.norvarel.framework.common.mvp.BaseMvpPresenter;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.redpacket.model.NewUserGuideInfoModel;
import com.fenlano.bumblebee.redpacket.model.NewUserRedPacketRewardModel;

/**
 * Loads the new-user guide's state (10002) and receives the new-user red packet (10005) for the
 * guide service.
 */
class NewUserGuidePresenterImpl extends BaseMvpPresenter<NewUserGuideContract.NewUserGuideView>
        implements NewUserGuideContract.NewUserGuidePresenter {

    /**
     * Asks for the guide's state; the view gets the model.
     */
    void loadGuideInfo() {
        // request replaces any pending 10002 call, so only the newest load's answer reaches the
        // view.
        HttpClient.request(BaseApplication.getInstance(), 10002,
                NameValueUtils.create().append("token", ChannelHelper.getToken()).build(),
                new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(boolean success, int code, int requestCode, String msg, Object data) {
                        // Failures, error codes and empty data are ignored without telling the
                        // view.
                        if (isViewAttached() && success && code == 0 && data != null) {
                            // Casts data to String before parsing, so it relies on the 10002
                            // request class returning the data text from parseResponse.
                            getView().showGuideInfo(JSONUtils.fromJson((String) data, NewUserGuideInfoModel.class));
                        }
                    }
                });
    }

    /**
     * Receives the red packet; the view gets the reward text, or the error.
     */
    void receiveRedPacket() {
        HttpClient.request(BaseApplication.getInstance(), 10005,
                NameValueUtils.create().append("token", ChannelHelper.getToken()).build(),
                new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(boolean success, int code, int requestCode, String msg, Object data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (success && code == 0 && data != null) {
                            // The cast matches NewUserRedPacketRequest.parseResponse, which turns
                            // the data into a NewUserRedPacketRewardModel.
                            getView().showGuideMessage(((NewUserRedPacketRewardModel) data).getReward());
                        } else {
                            // msg is the server's message, the exception text, or empty when an
                            // error code came without a message.
                            getView().showExceptionView(msg);
                        }
                    }
                });
    }
}
