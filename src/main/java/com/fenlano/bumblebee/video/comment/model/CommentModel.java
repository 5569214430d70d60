/*
 * Wraps a comment with its reply target, an award summary and a nested page of replies. Gson fills
 * it from JSON, and ReplayListView reads the comment item, reply, reply list and total count to
 * draw its rows. The class is both Serializable and Parcelable. The Parcel form carries only the
 * count, reply list, cursor, toast and style, so commentItemModel, reply and awardInfo come back
 * null after a Parcel round trip.
 */
package com.fenlano.bumblebee.video.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Parcelable, Serializable {

    @SerializedName("comment")
    private CommentItemModel commentItemModel;

    @SerializedName("reply")
    private CommentItemModel reply;

    @SerializedName("award_info")
    private AwardInfoModel awardInfo;

    @SerializedName(value = "total_count")
    private int totalCount;

    @SerializedName(value = "cursor")
    private String cursor;

    @SerializedName(value = "list")
    private List<CommentModel> replyList;
    /**
     * 弹出toast内容
     */
    @SerializedName("task_toast")
    private String taskToast;

    /**
     * Has no SerializedName. It is set locally through setStyle and is carried through the Parcel.
     */
    private int mStyle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in a fixed order that the Parcel constructor reads back in the same order,
        // so adding or moving a field means changing both. writeTypedList calls writeToParcel on
        // each nested reply.
        MethodBeat.i(444);
        dest.writeInt(this.totalCount);
        dest.writeTypedList(this.replyList);
        dest.writeString(this.cursor);
        dest.writeString(this.taskToast);
        dest.writeInt(this.mStyle);
        MethodBeat.o(444);
    }

    public CommentModel() {
    }

    protected CommentModel(Parcel in) {
        // Reads in the order writeToParcel wrote them: count, replies, cursor, toast, style.
        // createTypedArrayList rebuilds each nested reply through CREATOR, so nested replies are
        // read recursively.
        MethodBeat.i(443);
        this.totalCount = in.readInt();
        this.replyList = in.createTypedArrayList(CommentModel.CREATOR);
        this.cursor = in.readString();
        this.taskToast = in.readString();
        this.mStyle = in.readInt();
        MethodBeat.o(443);
    }

    public static final Creator<CommentModel> CREATOR;

    static {
        MethodBeat.i(445);
        // Built inside a static block so the trace calls wrap its creation. createFromParcel
        // delegates to the protected Parcel constructor.
        CREATOR = new Creator<CommentModel>() {
            @Override
            public CommentModel createFromParcel(Parcel source) {
                MethodBeat.i(442);
                MethodBeat.i(440);
                CommentModel model = new CommentModel(source);
                MethodBeat.o(440);
                MethodBeat.o(442);
                return model;
            }

            @Override
            public CommentModel[] newArray(int size) {
                MethodBeat.i(441);
                CommentModel[] array = new CommentModel[size];
                MethodBeat.o(441);
                return array;
            }
        };
        MethodBeat.o(445);
    }

    public CommentItemModel getCommentItemModel() {
        return commentItemModel;
    }

    /**
     * The comment itself (the same as getCommentItemModel).
     */
    public CommentItemModel getComment() {
        return commentItemModel;
    }

    public CommentItemModel getReply() {
        return reply;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentModel> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentModel> replyList) {
        this.replyList = replyList;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

    public String getCursor() {
        return cursor;
    }

    public String getTaskToast() {
        return taskToast;
    }
}
