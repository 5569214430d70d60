/*
 * Defines a GET request for a page of comments at the listv2 path under ApiConfig.HOST, tagged
 * with request code 900202. parseResponse turns the body into a CommentListModel through
 * parseCommentList.
 */
package com.fenlano.bumblebee.video.comment.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.HttpRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.comment.model.CommentListModel;

@HttpAnnotation(requestCode = 900202)
public class CommentListRequest implements HttpRequest {
    @Override
    public Object parseResponse(String data) {
        MethodBeat.i(469);
        CommentListModel result = parseCommentList(data);
        MethodBeat.o(469);
        return result;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(467);
        String url = ApiConfig.HOST + "/bumblebee/comment/listv2";
        MethodBeat.o(467);
        return url;
    }

    /**
     * Maps the body with JSONUtils.fromJson. The body must carry cursor, total_count and list at
     * its top level for those fields to be filled.
     */
    public CommentListModel parseCommentList(String data) {
        MethodBeat.i(468);
        CommentListModel model = JSONUtils.fromJson(data, CommentListModel.class);
        MethodBeat.o(468);
        return model;
    }

    @Override
    public boolean isPost() {
        // Returning false marks this as a GET request.
        return false;
    }
}
