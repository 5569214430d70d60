/*
 * Sends a view report for a post through HttpClient under request code 900232, the same code that
 * PostViewRequest declares. The user's token is added only when present, and the callback does
 * nothing.
 */
package com.fenlano.bumblebee.video.post;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.video.app.CommunityApplication;

public class PostViewReporter {
    // Reports a view of the post; the response is ignored
    public static void reportPostView(String id) {
        MethodBeat.i(1101);
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create();
        // Logged-out users have an empty token, so their request carries only post_id.
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        nameValueUtils.append("post_id", id);
        HttpClient.request(CommunityApplication.getInstance(), 900232, nameValueUtils.build(), new HttpClient.HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, int requestCode, String message, Object data) {
            }
        });
        MethodBeat.o(1101);
    }
}
