/*
 * Builds and sends the detail page's HTTP requests, each under its own numeric request code, with
 * this object as the callback. onResponse routes each reply by that code to a handler that checks
 * success, errno == 0 and non-null data before notifying the DetailListener. Page counters for the
 * paged lists live here and are reset or advanced before each request, and the handlers pass the
 * current counter back so the listener can tell which page arrived. release drops the listener,
 * disposes any held disposables and cancels all seven request codes.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.fenlano.bumblebee.common.utils.FeatureSwitchUtils;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.ring.response.RingListModel;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.detail.model.CommunityShortVideoListModel;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;

import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;

public class DetailRequest implements HttpClient.HttpCallback {
    /**
     * Page sent with request 900222; refreshPostList sets it to 1 and loadMorePostList increments
     * it, both before the request, so the value 0 is never sent after a refresh.
     */
    private int recommendPage = 0;//推荐列表页码
    /**
     * Set to 1 by reportWatch on an initial request and incremented otherwise, then handed back
     * with the watch list result.
     */
    private int watchPage = 0;//观看列表页码
    /**
     * Incremented on each requestShortVideos call and never reset in this class, so calls send
     * pages 1, 2, 3 and so on, even when postId changes.
     */
    private int postPage = 0;//相关视频页码
    /**
     * Follows the same reset-or-increment rule as watchPage, driven by requestRingList's
     * initialRequest flag.
     */
    private int followPage = 0;//铃声列表页码
    private List<Disposable> disposables;
    /**
     * Set to null by release, after which every handler's null check turns late responses into
     * no-ops.
     */
    private DetailListener listener;

    public DetailRequest(DetailListener listener) {
        this.listener = listener;
    }

    /**
     * 获取相关视频
     */
    public void requestShortVideos(String postId, String type) {
        // Incremented before the parameters are built, so the first call asks for page 1.
        postPage ++;
        String token = ChannelHelper.getToken();

        NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("post_id", postId)
                .append("client_version", UserUtils.getClientVersion())
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("model", Build.MODEL)
                .append("device", DeviceUtils.getDeviceId(CommunityApplication.getInstance()))
                .append("type", type)
                .append("page", postPage);
        // The token is optional; without one the request is still sent, only without that
        // parameter.
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        // The reply comes back through onResponse to handleShortVideos.
        HttpClient.request(CommunityApplication.getInstance(), 900241, nameValueUtils.build(), this);
    }

    /**
     * 请求视频列表
     */
    private void requestPostList(String pstId, String from) {
        // Only called from refreshPostList and loadMorePostList, which have already set
        // recommendPage for this request.
        String token = ChannelHelper.getToken();
        // is_live is always sent: 1 when the uqulive switch is on and 0 otherwise.
        boolean isLiveOn = FeatureSwitchUtils.isEnabled("uqulive");
        NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("client_version", UserUtils.getClientVersion())
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("model", Build.MODEL)
                .append("device", DeviceUtils.getDeviceId(CommunityApplication.getInstance()))
                .append("page", recommendPage)
                .append("is_cpc", 1);
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        if (!TextUtils.isEmpty(pstId)) {
            nameValueUtils.append("post_id", pstId);
        }
        // The caller's from value is sent under the name tag.
        if (!TextUtils.isEmpty(from)) {
            nameValueUtils.append("tag", from);
        }
        if (isLiveOn) {
            nameValueUtils.append("is_live", 1);
        } else {
            nameValueUtils.append("is_live", 0);
        }
        nameValueUtils.append("ea", 1);
        HttpClient.request(CommunityApplication.getInstance(), 900222, nameValueUtils.build(), this);
    }


    /**
     * 获取观看记录
     *
     * @param memberId 用户id
     */
    public void reportWatch(String memberId, String postId, boolean initialRequest) {
        // An initial request restarts at page 1; any other call asks for the next page.
        if (initialRequest) {
            watchPage = 1;
        } else {
            watchPage++;
        }
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("client_version", UserUtils.getClientVersion())
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("model", Build.MODEL)
                .append("device", DeviceUtils.getDeviceId(CommunityApplication.getInstance()))
                .append("page", watchPage)
                .append("watch_member_id", memberId)
                .append("post_id", postId)
                .append("is_cpc", 1);
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        // The reply is handled by handleWatchRecord, which reports only on success.
        HttpClient.request(CommunityApplication.getInstance(), 900223, nameValueUtils.build(), this);
    }

    /**
     * 上报视频时长
     */
    public void reportPlayDuration(String postId, long totalDuration, long playedDuration, String source, String taskIconKey) {
        // Returns without sending anything when there is no application instance, because every
        // request here takes it as its first argument.
        if (CommunityApplication.getInstance() == null) {
            return;
        }
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create();
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        if (!TextUtils.isEmpty(source)) {
            nameValueUtils.append("from", source);
        }
        if (!TextUtils.isEmpty(taskIconKey)) {
            nameValueUtils.append("task_icon_key", taskIconKey);
        }
        nameValueUtils.append("post_id", postId);
        nameValueUtils.append("play_time", totalDuration);
        nameValueUtils.append("duration", playedDuration);
        nameValueUtils.append("genre", 3);
        // A fresh random UUID per call gives each report its own token, so two reports for the
        // same post never share this value.
        nameValueUtils.append("video_duration_token", UUID.randomUUID().toString());
        HttpClient.request(CommunityApplication.getInstance(), 900225, nameValueUtils.build(), this);

    }


    public void requestRingList(boolean initialRequest) {
        // Same rule as reportWatch: an initial request restarts at page 1, any other call advances
        // one page.
        if (initialRequest) {
            followPage = 1;
        } else {
            followPage++;
        }
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("client_version", UserUtils.getClientVersion())
                .append("device", DeviceUtils.getDeviceId(CommunityApplication.getInstance()))
                .append("page", followPage);
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }

        // The reply goes to handleRingList, which reports followPage along with the items.
        HttpClient.request(CommunityApplication.getInstance(), 900253, nameValueUtils.build(), this);
    }

    /**
     * 获取详情配置
     */
    public void requestDetailConfig(String pstId) {

        // Unlike the list requests, this one carries only token and post_id, with no device or
        // version fields.
        NameValueUtils nameValueUtils = NameValueUtils.create();
        String token = ChannelHelper.getToken();
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        if (!TextUtils.isEmpty(pstId)) {
            nameValueUtils.append("post_id", pstId);
        }
        HttpClient.request(CommunityApplication.getInstance(), 900248, nameValueUtils.build(), this);
    }

    /**
     * 重置视频列表
     */
    public void refreshPostList(String postId, String from) {
        // A refresh always restarts at page 1, whatever page was loaded before.
        recommendPage = 1;
        requestPostList(postId, from);
    }

    /**
     * 加载更多视频列表
     */
    public void loadMorePostList(String postId, String from) {
        // If no refresh came first, the counter starts from 0 and the first load-more sends page
        // 1.
        recommendPage++;
        requestPostList(postId, from);
    }

    public void requestPostDetail(String postId) {
        String token = ChannelHelper.getToken();
        boolean isLiveOn = FeatureSwitchUtils.isEnabled("uqulive");
        NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("client_version", UserUtils.getClientVersion())
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("model", Build.MODEL)
                .append("device", DeviceUtils.getDeviceId(CommunityApplication.getInstance()))
                .append("is_cpc", 1);
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        if (isLiveOn) {
            nameValueUtils.append("is_live", 1);
        } else {
            nameValueUtils.append("is_live", 0);
        }
        if (!TextUtils.isEmpty(postId)) {
            nameValueUtils.append("post_id", postId);
        }
        // 请求未发出时先取消同编号请求再重试一次
        if (!HttpClient.get(CommunityApplication.getInstance(), 900201, nameValueUtils.build(), this)) {
            HttpClient.cancel(900201);
            // The retry rebuilds the same parameters, and its return value is not checked, so
            // there is no third attempt.
            HttpClient.get(CommunityApplication.getInstance(), 900201, nameValueUtils.build(), this);
        }
    }

    @Override
    public void onResponse(boolean success, int errno, int requestCode, String msg, Object data) {
        if (requestCode == 900222) {
            handlePostList(success, errno, data);
        } else if (requestCode == 900223) {
            handleWatchRecord(success, errno, data);
        } else if (requestCode == 900225) {
            handleVideoDuration(success, errno, data);
        } else if (requestCode == 900241) {
            handleShortVideos(success, errno, data);
        } else if (requestCode == 900248) {
            handleDetailConfig(success, errno, data);
        }  else if (requestCode == 900253) {
            handleRingList(success, errno, data);
        } else if (requestCode == 900201) {
            handlePostDetail(success, errno, data);
        }
    }

    /**
     * On success, stamps content-type-1 items and reports the list with followPage; on any
     * failure, reports null models with the same page.
     */
    private void handleRingList(boolean success, int errno, Object data) {
        if (success && errno == 0 && data != null) {
            List<CommunityDetailModel> models = ((RingListModel) data).getData();
            if (models != null && models.size() > 0) {
                for (int i = 0; i < models.size(); i++) {
                    CommunityDetailModel model = models.get(i);
                    // Only items whose content type is 1 get a request time, read per item as the
                    // current millisecond clock in decimal, so stamps within one list can differ.
                    if (model != null && 1 == model.getContentType()) {
                        model.setRequestTime(System.currentTimeMillis() + "");
                    }
                }
            }
            if (listener != null) {
                listener.onListLoaded(models, followPage, false, null);

            }
        } else {
            if (listener != null) {
                listener.onListLoaded(null, followPage, false, null);
            }
        }
    }

    /**
     * 处理视频详情结果，错误码 -60007 单独回调
     */
    private void handlePostDetail(boolean success, int errno, Object data) {
        // Success whose data is not a CommunityDetailModel produces no callback at all.
        if (success && errno == 0 && data != null) {
            if (data instanceof CommunityDetailModel) {
                CommunityDetailModel detailModel = ((CommunityDetailModel) data);
                // A detail without a video URL counts as empty rather than loaded.
                if (TextUtils.isEmpty(detailModel.getVideoUrl())) {
                    if (listener != null) {
                        listener.onEmpty();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onDetailLoaded(detailModel);
                }
            }
        } else {
            // Reached when the call failed, errno was nonzero or data was null; each such case
            // reaches the listener as expired or empty.
            if (listener != null) {
                if (errno == -60007) {
                    listener.onSessionExpired();
                } else {
                    listener.onEmpty();
                }
            }
        }
    }

    /**
     * Failures produce no callback, so the listener hears nothing when the config cannot be
     * loaded.
     */
    private void handleDetailConfig(boolean success, int errno, Object data) {
        if (success && errno == 0 && data != null) {
            if (listener != null && data instanceof CommunityDetailConfig) {
                listener.onConfigLoaded((CommunityDetailConfig) data);
            }
        }
    }

    /**
     * Only a successful CommunityVideoDurationModel reply is reported; anything else is dropped.
     */
    private void handleVideoDuration(boolean success, int errno, Object data) {
        if (success && errno == 0 && data != null) {
            if (data instanceof CommunityVideoDurationModel) {
                CommunityVideoDurationModel durationModel = (CommunityVideoDurationModel) data;
                if (listener != null) {
                    listener.onDurationLoaded(durationModel);
                }
            }
        }
    }

    /**
     * Reports the related videos with postPage and isSingleModel set to true and no live config;
     * failures produce no callback.
     */
    private void handleShortVideos(boolean success, int errno, Object data) {
        if (success && errno == 0 && data != null) {
            if (listener != null) {
                ((CommunityShortVideoListModel) data).getData();
                listener.onListLoaded(((CommunityShortVideoListModel) data).getData(), postPage, true, null);
            }
        }
    }

    /**
     * 处理视频列表结果
     */
    private void handlePostList(boolean success, int errno, Object data) {
        // Reports the list with recommendPage and the response's live config; on failure it still
        // calls back, with null models and null live config.
        if (success && errno == 0 && data != null) {
            List<CommunityDetailModel> models = ((CommunityShortVideoListModel) data).getData();
            if (models != null && models.size() > 0) {
                for (int i = 0; i < models.size(); i++) {
                    CommunityDetailModel model = models.get(i);
                    // Same stamping rule as handleRingList: content type 1 gets the current time
                    // as a decimal string.
                    if (model != null && 1 == model.getContentType()) {
                        model.setRequestTime(System.currentTimeMillis() + "");
                    }
                }
            }
            if (listener != null) {
                listener.onListLoaded(models, recommendPage, false, ((CommunityShortVideoListModel) data).getLiveConfig());
            }
        } else {
            if (listener != null) {
                listener.onListLoaded(null, recommendPage, false, null);
            }
        }
    }

    /**
     * Reports the watch list with watchPage and the response's live config; failures produce no
     * callback.
     */
    private void handleWatchRecord(boolean success, int errno, Object data) {
        if (success && errno == 0 && data != null) {
            if (listener != null) {
                listener.onListLoaded(((CommunityShortVideoListModel) data).getData(), watchPage, false, ((CommunityShortVideoListModel) data).getLiveConfig());
            }
        }
    }

    /**
     * The listener is cleared first, so a response delivered before the cancels below finds no
     * listener and does nothing.
     */
    public void release() {

        if (listener != null) {
            listener = null;
        }

        // Null entries and ones already disposed are skipped, then the list is emptied so a second
        // release does no work here.
        if (disposables != null) {
            for (int i = 0; i < disposables.size(); i++) {
                if (disposables.get(i) == null) {
                    continue;
                }
                if (!disposables.get(i).isDisposed()) {
                    disposables.get(i).dispose();
                }
            }
            disposables.clear();
        }

        // Cancels all seven codes this class sends, including 900201 sent through HttpClient.get.
        HttpClient.cancel(900201);
        HttpClient.cancel(900223);
        HttpClient.cancel(900225);
        HttpClient.cancel(900248);
        HttpClient.cancel(900253);
        HttpClient.cancel(900222);
        HttpClient.cancel(900241);
    }
}
