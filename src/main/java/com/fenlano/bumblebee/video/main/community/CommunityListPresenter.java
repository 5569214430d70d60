/*
 * Builds query parameters for member video, member post and cpc feed requests. Each request goes
 * through HttpClient under a numeric request id, with this presenter as the response handler.
 * onResponse is the single entry point for results: it maps each known id to one ViewCallback
 * method and drops unknown ids. The isLive switch is state shared between the constructor and
 * putLiveFlag. Every method body is bracketed by MethodBeat.i and MethodBeat.o with the same
 * number, so each return path must call o first.
 */
package com.fenlano.bumblebee.video.main.community;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.FeatureSwitchUtils;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.detail.model.CommunityConfigModel;

public class CommunityListPresenter implements HttpClient.HttpCallback, CommunityListContract {

    private final ViewCallback callback;                          //View回调
    /**
     * Cached value of the "uqulive" feature switch. putLiveFlag rereads the switch only while this
     * is false, so once it turns true it stays true for this presenter.
     */
    private boolean isLive;

    public CommunityListPresenter(ViewCallback callback) {
        MethodBeat.i(1007);
        this.callback = callback;
        this.isLive = FeatureSwitchUtils.isEnabled("uqulive");
        MethodBeat.o(1007);
    }

    //请求成员的视频列表
    public void requestMemberVideos(int page, String watchMemberID, int isVideo) {
        MethodBeat.i(1008);
        // The token is added only when non-empty, so a request with no stored token still goes
        // out, just without that parameter.
        String token = ChannelHelper.getToken();

        NameValueUtils nameValueUtils = NameValueUtils.create();
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        nameValueUtils.append("watch_member_id", watchMemberID);
        nameValueUtils.append("page", page);
        nameValueUtils.append("is_video", isVideo);
        // 900022 is the request code UserListRequest is annotated with. The response returns
        // through onResponse under the same id and reaches onWatchVideoLoaded.
        HttpClient.request(
                CommunityApplication.getInstance(),
                900022,
                nameValueUtils.build(),
                this
        );
        MethodBeat.o(1008);
    }

    /**
     * 请求成员的所有文章列表.
     */
    public void requestMemberFeed(int page, String watchMemberID) {
        MethodBeat.i(1009);
        // Unlike requestMemberVideos, this request carries no is_video parameter. Its response
        // arrives under id 900242 at onMemberFeedLoaded.
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create();
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        nameValueUtils.append("watch_member_id", watchMemberID);
        nameValueUtils.append("page", page);
        // The live flag is sent only when viewing another member's feed; for the signed-in
        // member's own id no is_live parameter is added.
        if (!ChannelHelper.getMemberId().equals(watchMemberID)) {
            putLiveFlag(nameValueUtils);
        }
        HttpClient.request(
                CommunityApplication.getInstance(),
                900242,
                nameValueUtils.build(),
                this
        );
        MethodBeat.o(1009);
    }

    /**
     * cpc请求
     */
    public void requestCpcFeed(int page, int cursor, String action) {
        // Results come back under id 900245 and are delivered to onCpcLoaded.
        MethodBeat.i(1010);
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create();
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        nameValueUtils.append("page", page);
        nameValueUtils.append("cursor", cursor);
        nameValueUtils.append("action", action);
        // is_cpc is always 1 here, while cursor and action are passed through as given.
        nameValueUtils.append("is_cpc", 1);
        HttpClient.request(
                CommunityApplication.getInstance(),
                900245,
                nameValueUtils.build(),
                this
        );
        MethodBeat.o(1010);
    }

    /**
     * Appends is_live as 1 or 0. A null builder returns after closing the MethodBeat bracket and
     * appends nothing.
     */
    private void putLiveFlag(NameValueUtils nameValueUtils) {
        MethodBeat.i(1011);
        if (nameValueUtils == null) {
            MethodBeat.o(1011);
            return;
        }

        if (!isLive) {
            isLive = FeatureSwitchUtils.isEnabled("uqulive");
        }
        if (isLive) {
            nameValueUtils.append("is_live", 1);
        } else {
            nameValueUtils.append("is_live", 0);
        }
        MethodBeat.o(1011);
    }

    /**
     * Cancels only the member video (900022) and member feed (900242) requests. A pending cpc
     * request (900245) keeps running until cancelCpcFeed is called.
     */
    public void cancelRequests() {
        MethodBeat.i(1012);
        HttpClient.cancel(Integer.valueOf(900022));
        HttpClient.cancel(Integer.valueOf(900242));
        MethodBeat.o(1012);
    }

    @Override
    public void onResponse(boolean result, int code, int rqId, String msg, Object data) {
        MethodBeat.i(1013);
        // Example: a response with rqId 900243 or 900024 goes to onDefaultResult, while 900237
        // goes to handleConfigModel and never reaches the view. Any id not listed here is dropped
        // without a callback.
        if (rqId == 900021) {
            dispatchSquareLoaded(result, code, data);
        } else if (rqId == 900022) {
            dispatchWatchVideoLoaded(result, code, data);
        } else if (rqId == 900024 || rqId == 900243) {
            dispatchDefaultResult(result, code, data);
        } else if (rqId == 900025) {
            dispatchPageLoaded(result, code, data);
        } else if (rqId == 900226) {
            dispatchRecommendLoaded(result, code, data);
        } else if (rqId == 900026) {
            dispatchAuthorLoaded(result, code, data);
        } else if (rqId == 900237) {
            handleConfigModel(result, code, data);
        } else if (rqId == 900240) {
            dispatchConfigLoaded(result, code, data);
        } else if (rqId == 900210) {
            dispatchTopicLoaded(result, code, data);
        } else if (rqId == 900242) {
            dispatchMemberFeedLoaded(result, code, data);
        } else if (rqId == 900245) {
            dispatchCpcLoaded(result, code, data);
        } else if (rqId == 900244) {
            dispatchPostsLoaded(result, code, data);
        }
        MethodBeat.o(1013);
    }

    /**
     * Each dispatch helper forwards the three values unchanged and does nothing when the presenter
     * was built with a null callback.
     */
    private void dispatchPostsLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1014);
        if (callback != null) {
            callback.onPostsLoaded(result, code, data);
        }
        MethodBeat.o(1014);
    }

    private void dispatchTopicLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1015);
        if (callback != null) {
            callback.onTopicLoaded(result, code, data);
        }
        MethodBeat.o(1015);
    }

    private void dispatchConfigLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1016);
        if (callback != null) {
            callback.onConfigLoaded(result, code, data);
        }
        MethodBeat.o(1016);
    }

    private void handleConfigModel(boolean result, int code, Object data) {
        if (!result || code != 0) return;
        if (null != data) {
            CommunityConfigModel model = (CommunityConfigModel) data;
        }
    }

    private void dispatchSquareLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1017);
        if (callback != null) {
            callback.onSquareLoaded(result, code, data);
        }
        MethodBeat.o(1017);
    }

    private void dispatchWatchVideoLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1018);
        if (callback != null) {
            callback.onWatchVideoLoaded(result, code, data);
        }
        MethodBeat.o(1018);
    }

    private void dispatchMemberFeedLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1019);
        if (callback != null) {
            callback.onMemberFeedLoaded(result, code, data);
        }
        MethodBeat.o(1019);
    }

    private void dispatchDefaultResult(boolean result, int code, Object data) {
        MethodBeat.i(1020);
        if (callback != null) {
            callback.onDefaultResult(result, code, data);
        }
        MethodBeat.o(1020);
    }

    private void dispatchCpcLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1021);
        if (callback != null) {
            callback.onCpcLoaded(result, code, data);
        }
        MethodBeat.o(1021);
    }

    private void dispatchRecommendLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1022);
        if (callback != null) {
            callback.onRecommendLoaded(result, code, data);
        }
        MethodBeat.o(1022);
    }

    private void dispatchPageLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1023);
        if (callback != null) {
            callback.onPageLoaded(result, code, data);
        }
        MethodBeat.o(1023);
    }

    private void dispatchAuthorLoaded(boolean result, int code, Object data) {
        MethodBeat.i(1024);
        if (callback != null) {
            callback.onAuthorLoaded(result, code, data);
        }
        MethodBeat.o(1024);
    }

    /**
     * Cancels just the member feed request, leaving a member video request (900022) in flight,
     * unlike cancelRequests.
     */
    public void cancelMemberFeed() {
        MethodBeat.i(1025);
        HttpClient.cancel(Integer.valueOf(900242));
        MethodBeat.o(1025);
    }

    /**
     * This is the only way to cancel the cpc request sent by requestCpcFeed, since cancelRequests
     * leaves 900245 alone.
     */
    public void cancelCpcFeed() {
        MethodBeat.i(1026);
        HttpClient.cancel(Integer.valueOf(900245));
        MethodBeat.o(1026);
    }
}
