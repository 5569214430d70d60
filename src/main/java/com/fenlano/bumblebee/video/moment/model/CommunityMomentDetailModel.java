/*
 * Holds the data for one moment's cover: post id, media kind, the cover image address with its
 * width and height as strings, and a display type. Gson fills it from JSON through the
 * SerializedName keys, and fields without one (kind, displayType) use their field names as keys.
 * writeToParcel and the parcel constructor must keep the same seven fields in the same order with
 * matching types, so adding a field means changing both.
 */
package com.fenlano.bumblebee.video.moment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class CommunityMomentDetailModel implements Parcelable {

    @SerializedName("post_id")
    private int postId = -1;
    @SerializedName("agreement")
    public String agreement;
    private int kind = 1; // 1图片, 大于1为视频
    @SerializedName("cover_pic")
    private String coverPic; // 图片的地址
    @SerializedName("cover_width")
    private String coverWidth;
    @SerializedName("cover_height")
    private String coverHeight;

    /**
     * MomentPictureAdapter treats 1 as the single-image layout; any other value, including the
     * default 0, sizes the cell as one third of the grid.
     */
    public int displayType;

    public CommunityMomentDetailModel() {
    }

    /**
     * Reads agreement, kind, coverPic, postId, coverWidth, coverHeight and displayType in the order
     * writeToParcel writes them.
     */
    protected CommunityMomentDetailModel(Parcel in) {
        MethodBeat.i(1095);
        agreement = in.readString();
        kind = in.readInt();
        coverPic = in.readString();
        postId = in.readInt();
        coverWidth = in.readString();
        coverHeight = in.readString();
        displayType = in.readInt();
        MethodBeat.o(1095);
    }

    public static final Creator<CommunityMomentDetailModel> CREATOR = new Creator<CommunityMomentDetailModel>() {
        @Override
        public CommunityMomentDetailModel createFromParcel(Parcel in) {
            MethodBeat.i(1092);
            CommunityMomentDetailModel model = new CommunityMomentDetailModel(in);
            MethodBeat.o(1092);
            return model;
        }

        @Override
        public CommunityMomentDetailModel[] newArray(int size) {
            MethodBeat.i(1093);
            CommunityMomentDetailModel[] models = new CommunityMomentDetailModel[size];
            MethodBeat.o(1093);
            return models;
        }
    };

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    /**
     * 取图片的宽
     */
    public String getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(String coverWidth) {
        this.coverWidth = coverWidth;
    }

    /**
     * 取图片的高
     */
    public String getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(String coverHeight) {
        this.coverHeight = coverHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        MethodBeat.i(1096);
        dest.writeString(agreement);
        dest.writeInt(kind);
        dest.writeString(coverPic);
        dest.writeInt(postId);
        // coverWidth and coverHeight are both strings, so swapping these two writes would not
        // fail; it would silently swap the values on the reading side.
        dest.writeString(coverWidth);
        dest.writeString(coverHeight);
        dest.writeInt(displayType);
        MethodBeat.o(1096);
    }
}
