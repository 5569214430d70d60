/*
 * Sends comment list and comment detail requests through HttpClient and turns the responses into
 * CommentModel lists or single models for a CommentCallback. Each request carries a numeric code,
 * and onResponse routes by that code to a list, reply or detail handler. The list handler pages
 * with a cursor kept between calls and goes back to the first page on refresh. A failed or empty
 * first page is reported as one placeholder model of style 1. release drops the callback and
 * cancels all three codes.
 */
package com.fenlano.bumblebee.video.comment.presenter;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.comment.contract.CommentCallback;
import com.fenlano.bumblebee.video.comment.model.CommentListModel;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentRequest implements HttpClient.HttpCallback {
    private CommentCallback callback;
    /**
     * Paging cursor sent with list requests; null or empty means the first page. refresh clears it
     * and each successful list response replaces it.
     */
    private String cursor;
    /**
     * Holds the cursor of the last loaded comment detail.
     */
    private String rootId;

    public CommentRequest(CommentCallback callback) {
        this.callback = callback;
    }

    public void refresh(String postId) {
        MethodBeat.i(456);
        cursor = null;
        requestComments(postId);
        MethodBeat.o(456);
    }

    public void loadMore(String postId) {
        MethodBeat.i(457);
        requestComments(postId);
        MethodBeat.o(457);
    }

    private void requestComments(String postId) {
        MethodBeat.i(458);
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create().append("post_id", postId);
        // The cursor and token are added only when non-empty, so a first-page request carries just
        // post_id and, if present, token.
        if (!TextUtils.isEmpty(cursor)) {
            nameValueUtils.append("cursor", cursor);
        }
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        HttpClient.request(CommunityApplication.getInstance(), 900202, nameValueUtils.build(), this);
        MethodBeat.o(458);
    }


    /**
     * Asks for one comment with its replies; the answer comes to onDetailLoaded or onDetailError.
     */
    public void requestDetail(String postId, String commentId) {
        String token = ChannelHelper.getToken();
        NameValueUtils nameValueUtils = NameValueUtils.create().append("post_id", postId).append("comment_id", commentId);
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }
        HttpClient.request(CommunityApplication.getInstance(), 900229, nameValueUtils.build(), this);
    }

    @Override
    public void onResponse(boolean success, int errorCode, int requestSource, String msg, Object data) {
        MethodBeat.i(459);
        if (requestSource == 900202) {
            handleListResponse(success, errorCode, data);
        } else if (requestSource == 900203) {
            handleReplyResponse(success, errorCode, msg, data);
        } else if (requestSource == 900229) {
            handleDetailResponse(success, errorCode, msg, data);
        }
        MethodBeat.o(459);
    }

    private void handleDetailResponse(boolean success, int errorCode, String msg, Object data) {
        MethodBeat.i(460);
        if (!success || errorCode !=0 ||  data == null) {
            if (callback != null) {
                // The inner try leaves errorMsg empty when msg cannot be read for a message field,
                // so the fixed fallback text is sent; the outer try catches anything the callback
                // throws.
                try {
                    String errorMsg = "";
                    try {
                        errorMsg = JSONUtils.getString(msg, "message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onDetailError(TextUtils.isEmpty(errorMsg) ? "获取失败，请稍后重试" : errorMsg);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            MethodBeat.o(460);
            return;
        }

        if (callback != null) {
            CommentModel commentModel = (CommentModel) data;
            rootId = commentModel.getCursor();
            if(commentModel.getReplyList() != null) {
                // Replies in a detail get style 2, which CommentViewHolder shows with the quoted
                // reply text when a reply item is set; null entries are skipped.
                for (int i=0;i< commentModel.getReplyList().size();i++) {
                    if (commentModel.getReplyList().get(i) != null) {
                        commentModel.getReplyList().get(i).setStyle(2);
                    }
                }
            }
            callback.onDetailLoaded(commentModel);
        }
        MethodBeat.o(460);
    }

    private void handleReplyResponse(boolean success, int errorCode, String msg, Object data) {
        MethodBeat.i(461);
        if (!success || errorCode !=0 ||  data == null) {
            if (callback != null) {
                try {
                    String errorMsg = "";
                    try {
                        errorMsg = JSONUtils.getString(msg, "message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onReplyError(TextUtils.isEmpty(errorMsg) ? "评论失败，稍后重试" : errorMsg);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            MethodBeat.o(461);
            return;
        }

        if (callback != null) {
            callback.onReplyAdded((CommentModel) data);
        }
        MethodBeat.o(461);
    }

    private void handleListResponse(boolean success, int errorCode, Object data) {
        MethodBeat.i(462);
        ArrayList<CommentModel> dataList = new ArrayList<>();
        // A failed list request goes to onReplyList, not onCommentList, as a single style-1
        // placeholder with null placeholder texts, and the cursor is left unchanged.
        if (!success || errorCode !=0 ||  data == null) {
            CommentModel empty = new CommentModel();
            empty.setStyle(1);
            dataList.add(empty);
            if (callback != null) {
                callback.onReplyList(dataList,null,null);
            }
            MethodBeat.o(462);
            return;
        }
        List<CommentModel> list = ((CommentListModel) data).getList();
        // An empty list becomes a placeholder only on the first page; on a later page it falls
        // through and is sent as an empty list with the new cursor.
        if ((list == null || list.size() == 0) && TextUtils.isEmpty(cursor)) {
            CommentModel empty = new CommentModel();
            empty.setStyle(1);
            dataList.add(empty);
            if (callback != null) {
                callback.onReplyList(dataList,((CommentListModel) data).getCommentPlaceHolder()
                        ,((CommentListModel) data).getInnerPlaceHolder());
            }
            MethodBeat.o(462);
            return;
        }

        if (list != null) {
            for (CommentModel commentModel : list) {
                // Every loaded comment is set to style 0, so CommentViewHolder shows its plain
                // content.
                commentModel.setStyle(0);
                dataList.add(commentModel);
            }
        }

        // This must be read before the cursor is overwritten. After refresh the cursor is null, so
        // this is true and the response cursor, say "abc", is stored; the next loadMore then sends
        // abc and reports false.
        boolean isFromRefresh = TextUtils.isEmpty(cursor);
        cursor = ((CommentListModel) data).getCursor();
        if (callback != null) {
            callback.onCommentList(dataList, ((CommentListModel) data).getTotalCount(),isFromRefresh,
                    ((CommentListModel) data).getCommentPlaceHolder(),((CommentListModel) data).getInnerPlaceHolder());
        }
        MethodBeat.o(462);
    }

    /**
     * Once the callback is null, responses that still arrive are handled but reach no one;
     * HttpClient.cancel is then called for each of the three request codes this class handles.
     */
    public void release() {
        MethodBeat.i(463);
        if (callback != null) {
            callback = null;
        }
        HttpClient.cancel(Integer.valueOf(900202));
        HttpClient.cancel(Integer.valueOf(900203));
        HttpClient.cancel(Integer.valueOf(900229));
        MethodBeat.o(463);
    }
}
