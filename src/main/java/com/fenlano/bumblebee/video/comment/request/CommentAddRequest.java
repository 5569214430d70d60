/*
 * Describes the comment post for the HTTP layer. HttpClient.request is called with request code
 * 900203, sends a POST to the add path under ApiConfig.HOST, and parseResponse turns the JSON
 * reply into a CommentModel.
 */
package com.fenlano.bumblebee.video.comment.request;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.HttpRequest;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * Posts a comment (params token, post_id, content, and parent_id/reply_id for a reply). The answer
 * is the posted comment as a CommentModel.
 */
@HttpAnnotation(requestCode = 900203)
public class CommentAddRequest implements HttpRequest {

    @Override
    public String getUrl() {
        return ApiConfig.HOST + "/bumblebee/comment/add";
    }

    @Override
    public Object parseResponse(String data) {
        // The parsed model is what CommentInputDialog.onResponse checks with instanceof before it
        // counts a post as accepted.
        return JSONUtils.fromJson(data, CommentModel.class);
    }

    @Override
    public boolean isPost() {
        return true;
    }
}
