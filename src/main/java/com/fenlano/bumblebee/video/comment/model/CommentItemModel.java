/*
 * Maps one comment or reply from JSON onto read-only fields through Gson's SerializedName keys.
 * CommentTitleView and ReplayListView read the getters to fill in names, content, avatar and time.
 * Identity rests on commentId alone, because equals and hashCode both use only that field.
 */
package com.fenlano.bumblebee.video.comment.model;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

public class CommentItemModel implements Serializable {

    @SerializedName(value = "comment_id")
    private int commentId;

    @SerializedName(value = "post_id")
    private int postId;

    @SerializedName(value = "parent_id")
    private int parentId;

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "member_id")
    private String memberId;

    @SerializedName(value = "nickname")
    private String nickName;

    @SerializedName(value = "avatar")
    private String avatar;

    @SerializedName(value = "like_count")
    private int likeCount;

    @SerializedName(value = "like_status")
    private int likeStatus;

    /**
     * Stored in seconds. CommentTitleView multiplies it by 1000 before building a Date.
     */
    @SerializedName(value = "create_time")
    private long createTime;


    public int getCommentId() {
        return commentId;
    }

    public int getPostId() {
        return postId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getContent() {
        return content;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object o) {
        // Each return path closes the MethodBeat trace with its own o call, so any new exit needs
        // one as well.
        MethodBeat.i(439);
        if (this == o) {
            MethodBeat.o(439);
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            MethodBeat.o(439);
            return false;
        }

        CommentItemModel model = (CommentItemModel) o;

        // Only commentId is compared, so two objects with id 7 but different content or like
        // counts are equal. This must stay in step with hashCode.
        int result = (commentId == model.commentId ? 1 : 0);
        MethodBeat.o(439);
        return result != 0;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which matches equals: equal objects share a commentId and so get
        // the same hash.
        return commentId;
    }
}
