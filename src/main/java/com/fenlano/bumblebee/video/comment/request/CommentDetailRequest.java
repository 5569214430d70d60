/*
 * Defines a GET request for one comment's details at a path under ApiConfig.HOST, tagged with
 * request code 900229. parseResponse turns the response body into a CommentModel through
 * parseCommentModel.
 */
package com.fenlano.bumblebee.video.comment.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.HttpRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

@HttpAnnotation(requestCode = 900229)
public class CommentDetailRequest implements HttpRequest {
    @Override
    public Object parseResponse(String data) {
        MethodBeat.i(466);
        CommentModel result = parseCommentModel(data);
        MethodBeat.o(466);
        return result;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(464);
        String url = ApiConfig.HOST + "/bumblebee/comment/details";
        MethodBeat.o(464);
        return url;
    }

    /**
     * Maps the body with JSONUtils.fromJson. The body must be the comment object itself, with keys
     * such as comment, reply and list at its top level.
     */
    public CommentModel parseCommentModel(String data) {
        MethodBeat.i(465);
        CommentModel commentModel = JSONUtils.fromJson(data, CommentModel.class);
        MethodBeat.o(465);
        return commentModel;
    }

    @Override
    public boolean isPost() {
        // Returning false marks this as a GET request.
        return false;
    }
}
