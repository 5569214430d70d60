/*
 * Groups one post with its comments and a separate comment count, filled from JSON by Gson and
 * carried across Parcels. The Parcel constructor reads the post, the comment list and the count in
 * the order writeToParcel writes them. Adding a field means changing both methods at the same
 * place in that sequence.
 */
package com.fenlano.bumblebee.video.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.comment.model.CommentModel;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;

import java.util.List;

public class CommunityMomentListModel implements Parcelable {

    @SerializedName("post_data")
    public CommunitySquareModel postData;
    @SerializedName("comments")
    public List<CommentModel> comments;
    @SerializedName("comment_count")
    public int commentCount;

    protected CommunityMomentListModel(Parcel in) {
        MethodBeat.i(966);
        postData = in.readParcelable(CommunitySquareModel.class.getClassLoader());
        // A null comments list written by writeTypedList comes back as null here, not as an empty
        // list.
        comments = in.createTypedArrayList(CommentModel.CREATOR);
        commentCount = in.readInt();
        MethodBeat.o(966);
    }

    public static final Creator<CommunityMomentListModel> CREATOR = new Creator<CommunityMomentListModel>() {
        @Override
        public CommunityMomentListModel createFromParcel(Parcel in) {
            MethodBeat.i(963);
            CommunityMomentListModel model = new CommunityMomentListModel(in);
            MethodBeat.o(963);
            return model;
        }

        @Override
        public CommunityMomentListModel[] newArray(int size) {
            MethodBeat.i(964);
            CommunityMomentListModel[] models = new CommunityMomentListModel[size];
            MethodBeat.o(964);
            return models;
        }
    };

    public CommunitySquareModel getPostData() {
        return postData;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    /**
     * The count is read from its own JSON key and is not derived from the size of comments.
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Leaves all fields at their defaults: null post and comments, and a zero count.
     */
    public CommunityMomentListModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(967);
        dest.writeParcelable(postData, flags);
        dest.writeTypedList(comments);
        dest.writeInt(commentCount);
        MethodBeat.o(967);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
