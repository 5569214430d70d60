/*
 * Top-level result of the comment list request. It holds one page of CommentModel entries, the
 * total count, a cursor and two placeholder strings, all filled by Gson and only read afterwards.
 */
package com.fenlano.bumblebee.video.comment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentListModel implements Serializable {

    /**
     * Stored exactly as the response's cursor text, and getCursor returns it unchanged.
     */
    @SerializedName(value = "cursor")
    private String cursor;

    @SerializedName(value = "total_count")
    private int totalCount;

    @SerializedName(value = "list")
    private List<CommentModel> list;

    @SerializedName(value = "comment_place_holder")
    private String commentPlaceHolder;

    @SerializedName(value = "inner_place_holder")
    private String innerPlaceHolder;

    public List<CommentModel> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCursor() {
        return cursor;
    }

    public String getCommentPlaceHolder() {
        return commentPlaceHolder;
    }

    public String getInnerPlaceHolder() {
        return innerPlaceHolder;
    }
}
