/*
 * Builds and sends the two ring list queries and routes their replies to a RingListCallback.
 * requestPage asks under code 900251 for one page of detail items, optionally filtered by a type
 * keyword and a category. requestRecommend asks under code 900252 for the category list and adds
 * the device brand and model. Both announce loading first. onResponse dispatches on the code, so
 * one loader instance serves both queries. The page number is kept in a field between request and
 * reply.
 */
package com.fenlano.bumblebee.ring.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.DeviceUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.FeatureSwitchUtils;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.ring.model.RingCategoryModel;
import com.fenlano.bumblebee.ring.response.RingListModel;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.util.List;

public class RingListLoader implements HttpClient.HttpCallback{

    /**
     * May be null; every call site checks it before use.
     */
    private RingListCallback callback;
    /**
     * Page number of the latest requestPage call. handlePageResult passes it back with the data
     * because onResponse does not receive it.
     */
    private int page;

    public RingListLoader(RingListCallback callback) {
        this.callback = callback;
    }

    public void requestPage(int page, String keyword, String categoryId) {
        MethodBeat.i(118);
        this.page = page;
        String token = ChannelHelper.getToken();
        boolean hasNewComments = FeatureSwitchUtils.isEnabled("uqulive");
        final NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("client_version", UserUtils.getClientVersion())
                .append("device", DeviceUtil.getDeviceId(CommunityApplication.getInstance()))
                .append("page", page)
                .append("is_cpc", 1);
        // An empty token is omitted rather than sent blank.
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        // is_live is always sent: 1 when the "uqulive" switch is on, otherwise 0.
        if (hasNewComments){
            nameValueUtils.append("is_live", 1);
        }else {
            nameValueUtils.append("is_live", 0);
        }
        nameValueUtils.append("ea", 1);
        // Filters are optional; an empty or null keyword or category id leaves that parameter out
        // entirely.
        if (!TextUtils.isEmpty(keyword)) {
            nameValueUtils.append("type", keyword);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            nameValueUtils.append("category_id", categoryId);
        }
        // Loading is signalled before the request goes out, so the loading state comes before any
        // result or error.
        if (callback != null) {
            callback.showLoading();
        }
        HttpClient.request(CommunityApplication.getInstance(), 900251, nameValueUtils.build(), this);
        MethodBeat.o(118);
    }

    public void requestRecommend() {
        MethodBeat.i(119);
        final String token = ChannelHelper.getToken();
        boolean hasNewComments = FeatureSwitchUtils.isEnabled("uqulive");
        // Unlike requestPage, this query carries the device brand and model and no page number.
        final NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("client_version", UserUtils.getClientVersion())
                .append("brand", Build.BRAND)
                .append("model", Build.MODEL)
                .append("device", DeviceUtil.getDeviceId(CommunityApplication.getInstance()))
                .append("is_cpc", 1);
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        if (hasNewComments){
            nameValueUtils.append("is_live", 1);
        }else {
            nameValueUtils.append("is_live", 0);
        }
        nameValueUtils.append("ea", 1);
        if (callback != null) {
            callback.showLoading();
        }
        HttpClient.request(CommunityApplication.getInstance(),
                900252, nameValueUtils.build(), this);
        MethodBeat.o(119);
    }

    @Override
    public void onResponse(boolean success, int status, int requestCode, String message, Object obj) {
        MethodBeat.i(120);
        // Dispatches on the request code; codes other than these two are ignored.
        if (requestCode == 900251) {
            handlePageResult(success, status, obj);
        } else if (requestCode == 900252) {
            handleRecommendResult(success, status, obj);
        }
        MethodBeat.o(120);
    }

    private void handlePageResult(boolean success, int status, Object obj) {
        MethodBeat.i(121);
        // A failed call, a nonzero status or a null body each map to showException; e.g. success
        // with status 1 still counts as an error.
        if (!success || status != 0 || obj == null) {
            if (callback != null) {
                callback.showException();
            }
            MethodBeat.o(121);
            return;
        }

        final RingListModel listModel = (RingListModel) obj;
        // The list is passed on as returned, with no null or empty check.
        final List<CommunityDetailModel> details = listModel.getData();
        if (callback != null) {
            callback.showDetails(details, page);
        }
        MethodBeat.o(121);
    }

    private void handleRecommendResult(boolean success, int status, Object obj) {
        MethodBeat.i(122);
        if (!success || status != 0 || obj == null) {
            if (callback != null) {
                callback.showException();
            }
            MethodBeat.o(122);
            return;
        }

        // Unchecked generic cast: the parsed body must already be a List of RingCategoryModel.
        final List<RingCategoryModel> categoryModels = (List<RingCategoryModel>) obj;
        if (callback != null) {
            callback.showCategories(categoryModels);
        }
        MethodBeat.o(122);
    }


}
