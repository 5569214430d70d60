/*
 * Carries one page of community square content from JSON: posts, follow data, pinned topics,
 * insert items, moments, ads, paging numbers and two strings. The Parcel constructor must read
 * exactly what writeToParcel writes, in the same order: eight typed lists, then currentPage,
 * downPage and upPage, then signToast and addFollowUrl. That order differs from the field
 * declaration order, so edits must follow the write method, not the field list.
 */
package com.fenlano.bumblebee.video.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;

import java.util.List;

public class CommunitySquareList implements Parcelable {

    /**
     * authorRec and followRecommend are untyped lists and are neither written to nor read from the
     * Parcel. A copy rebuilt from a Parcel has both as null.
     */
    @SerializedName("author_rec")
    public List<Object> authorRec;
    @SerializedName("follow_recommend")
    public List<Object> followRecommend;
    @SerializedName("post_data")
    public List<CommunitySquareModel> postData;
    @SerializedName("user_post")
    public List<CommunitySquareModel> userPost;
    @SerializedName("follow_data")
    public List<CommunitySquareModel> followData;
    @SerializedName("processing_post")
    public List<CommunitySquareModel> processingPost;
    /**
     * topList, insertList and moment each use their own type's CREATOR when read back. Every other
     * list uses CommunitySquareModel.CREATOR.
     */
    @SerializedName("top_list")
    public List<CommunityTopTopicModel> topList;
    @SerializedName("insert_list")
    public List<CommunityInsertListModel> insertList;
    @SerializedName("moment")
    public List<CommunityMomentListModel> moment;
    /**
     * Unlike its neighbours, this field has no JSON key annotation. It is carried through the
     * Parcel as the first of the three ints.
     */
    public int currentPage;
    @SerializedName("ad_list")
    public List<CommunitySquareModel> adList;
    @SerializedName("sign_toast")
    public String signToast;
    @SerializedName("add_follow_url")
    public String addFollowUrl;
    @SerializedName("down_page")
    public int downPage;
    @SerializedName("up_page")
    public int upPage;

    protected CommunitySquareList(Parcel in) {
        MethodBeat.i(972);
        postData = in.createTypedArrayList(CommunitySquareModel.CREATOR);
        userPost = in.createTypedArrayList(CommunitySquareModel.CREATOR);
        followData = in.createTypedArrayList(CommunitySquareModel.CREATOR);
        processingPost = in.createTypedArrayList(CommunitySquareModel.CREATOR);
        topList = in.createTypedArrayList(CommunityTopTopicModel.CREATOR);
        insertList = in.createTypedArrayList(CommunityInsertListModel.CREATOR);
        moment = in.createTypedArrayList(CommunityMomentListModel.CREATOR);
        // adList is declared after currentPage but written last among the lists. Reading it here
        // keeps the sequence aligned with writeToParcel.
        adList = in.createTypedArrayList(CommunitySquareModel.CREATOR);
        currentPage = in.readInt();
        downPage = in.readInt();
        upPage = in.readInt();
        signToast = in.readString();
        addFollowUrl = in.readString();
        MethodBeat.o(972);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(973);
        dest.writeTypedList(postData);
        dest.writeTypedList(userPost);
        dest.writeTypedList(followData);
        dest.writeTypedList(processingPost);
        dest.writeTypedList(topList);
        dest.writeTypedList(insertList);
        dest.writeTypedList(moment);
        dest.writeTypedList(adList);
        dest.writeInt(currentPage);
        dest.writeInt(downPage);
        dest.writeInt(upPage);
        dest.writeString(signToast);
        dest.writeString(addFollowUrl);
        MethodBeat.o(973);
    }

    public static final Creator<CommunitySquareList> CREATOR = new Creator<CommunitySquareList>() {
        @Override
        public CommunitySquareList createFromParcel(Parcel in) {
            MethodBeat.i(969);
            CommunitySquareList list = new CommunitySquareList(in);
            MethodBeat.o(969);
            return list;
        }

        @Override
        public CommunitySquareList[] newArray(int size) {
            MethodBeat.i(970);
            CommunitySquareList[] lists = new CommunitySquareList[size];
            MethodBeat.o(970);
            return lists;
        }
    };
}
