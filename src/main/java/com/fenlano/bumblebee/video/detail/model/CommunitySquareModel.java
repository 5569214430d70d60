/*
 * Holds one community square post parsed from JSON by Gson and passes it between Android
 * components as a Parcelable. Gson fills fields by their @SerializedName keys, or by field name
 * where none is given. The parcel constructor and writeToParcel copy a fixed subset of those
 * fields in one shared order. Getters and a few setters expose the values, and isRing derives a
 * flag from the raw type string. Parsed fields such as comments, commentCount, resources,
 * createdAt, location, ringId and type are not written to the parcel, so a copy rebuilt from a
 * parcel has them at their Java defaults.
 */
package com.fenlano.bumblebee.video.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.ad.feeds.FeedsAdInfo;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

/**
 * 社区广场model
 */
public class CommunitySquareModel implements Parcelable {
    /**
     * Stays -1 when the JSON has no post_id, because Gson builds the object through the public
     * no-argument constructor and leaves absent keys untouched.
     */
    @SerializedName("post_id")
    private int postId = -1;
    private String title;
    @SerializedName("cover_pic")
    private String coverPic;
    @SerializedName("pic_count")
    private int picCount;
    @SerializedName("reward_coins")
    private long rewardCoins;
    @SerializedName("member_id")
    private int memberId;
    @SerializedName("nickname")
    private String nickname;
    private String bio;
    /**
     * Not parceled, so a copy made by CREATOR has null comments.
     */
    private List<CommentModel> comments;
    /**
     * Defaults to 1 when genre is missing from the JSON, for the same constructor reason as
     * postId, and the parcel carries it as an int.
     */
    @SerializedName("genre")
    private int genre = 1;
    @SerializedName("album_id")
    private int albumId;
    /**
     * Not parceled, so a copy made by CREATOR reports 0 until setCommentCount is called.
     */
    private int commentCount;
    @SerializedName("cover_width")
    private String coverWidth;
    @SerializedName("cover_height")
    private String coverHeight;
    private boolean selected;
    @SerializedName("account_type")
    private int accountType;
    @SerializedName("free_award_status")
    private boolean freeAwardStatus;
    private boolean awardEnabled;
    @SerializedName("top_topic")
    public String topTopic;
    @SerializedName("topic_name")
    public String topicName;
    @SerializedName("have_red_envelope")
    public int haveRedEnvelope;
    public int envelopeCount;
    public long envelopeTotal;
    public long envelopeAmount;
    @SerializedName("red_envelope_url")
    public String redEnvelopeUrl;
    @SerializedName("agreement")
    public String agreement;
    @SerializedName("content_type")
    public int contentType;
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("view_cnt")
    public int viewCount;
    /**
     * transient keeps Gson from filling this field, and it is not parceled either.
     */
    private transient FeedsAdInfo adInfo;
    @SerializedName("resources")
    public String[] resources;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("location")
    private int location;
    @SerializedName("ring_id")
    private String ringId;
    /**
     * Read only by isRing; it is not parceled, so isRing is false on an unparcelled copy.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("topic_jump_url")
    public String topicJumpUrl;
    @SerializedName("active_flag")
    public int activeFlag;
    @SerializedName("active_num")
    public long activeNum;
    @SerializedName("phase")
    public String phase;
    private String remark;
    @SerializedName("props_json")
    private String propsJson;

    public List<CommentModel> getComments() {
        return comments;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopTopic() {
        return topTopic;
    }

    public void setTopTopic(String topTopic) {
        this.topTopic = topTopic;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public String getCoverWidth() {
        return coverWidth;
    }

    public String getCoverHeight() {
        return coverHeight;
    }

    public int getAccountType() {
        return accountType;
    }

    public boolean isAwardEnabled() {
        return awardEnabled;
    }

    public void setAwardEnabled(boolean awardEnabled) {
        this.awardEnabled = awardEnabled;
    }

    public int getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public int getPicCount() {
        return picCount;
    }

    public long getRewardCoins() {
        return rewardCoins;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBio() {
        return bio;
    }

    public String getAgreement() {
        return agreement;
    }


    public int getViewCount() {
        return viewCount;
    }

    public String getAdId() {
        return adId;
    }

    public FeedsAdInfo getAdInfo() {
        return adInfo;
    }

    public String getCreatedAt() {
        return createdAt;
    }


    public String[] getResources() {
        return resources;
    }

    public int getLocation() {
        return location;
    }

    public String getRingId() {
        return ringId;
    }

    /**
     * "ring".equals(type) handles null, so a missing type yields false instead of throwing; the
     * match is case-sensitive, so "Ring" also gives false.
     */
    public boolean isRing() {
        MethodBeat.i(658);
        boolean equals = "ring".equals(type);
        MethodBeat.o(658);
        return equals;
    }

    public CommunitySquareModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so inserting, removing or reordering a read here without the same change there shifts every
     * later value into the wrong field.
     */
    protected CommunitySquareModel(Parcel in) {
        MethodBeat.i(657);
        postId = in.readInt();
        title = in.readString();
        coverPic = in.readString();
        picCount = in.readInt();
        rewardCoins = in.readLong();
        memberId = in.readInt();
        nickname = in.readString();
        bio = in.readString();
        genre = in.readInt();
        albumId = in.readInt();
        coverWidth = in.readString();
        coverHeight = in.readString();
        // Booleans travel as one byte each, written as 1 or 0; any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
        accountType = in.readInt();
        freeAwardStatus = in.readByte() != 0;
        awardEnabled = in.readByte() != 0;
        topTopic = in.readString();
        topicName = in.readString();
        haveRedEnvelope = in.readInt();
        envelopeCount = in.readInt();
        envelopeTotal = in.readLong();
        envelopeAmount = in.readLong();
        redEnvelopeUrl = in.readString();
        agreement = in.readString();
        contentType = in.readInt();
        adId = in.readString();
        viewCount = in.readInt();
        topicJumpUrl = in.readString();
        activeFlag = in.readInt();
        activeNum = in.readLong();
        phase = in.readString();
        remark = in.readString();
        propsJson = in.readString();
        MethodBeat.o(657);
    }

    /**
     * Parcelable requires this field under the name CREATOR; createFromParcel delegates to the
     * protected parcel constructor.
     */
    public static final Creator<CommunitySquareModel> CREATOR = new Creator<CommunitySquareModel>() {
        @Override
        public CommunitySquareModel createFromParcel(Parcel in) {
            MethodBeat.i(654);
            CommunitySquareModel squareModel = new CommunitySquareModel(in);
            MethodBeat.o(654);
            return squareModel;
        }

        @Override
        public CommunitySquareModel[] newArray(int size) {
            MethodBeat.i(655);
            // Returns an array of the requested size whose slots are all null.
            CommunitySquareModel[] squareModels = new CommunitySquareModel[size];
            MethodBeat.o(655);
            return squareModels;
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(659);
        // The write order must mirror the parcel constructor field for field, including each
        // slot's int, long, String or byte type; for example, picCount is written with writeInt
        // here and must be read with readInt there.
        dest.writeInt(postId);
        dest.writeString(title);
        dest.writeString(coverPic);
        dest.writeInt(picCount);
        dest.writeLong(rewardCoins);
        dest.writeInt(memberId);
        dest.writeString(nickname);
        dest.writeString(bio);
        dest.writeInt(genre);
        dest.writeInt(albumId);
        dest.writeString(coverWidth);
        dest.writeString(coverHeight);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(accountType);
        dest.writeByte((byte) (freeAwardStatus ? 1 : 0));
        dest.writeByte((byte) (awardEnabled ? 1 : 0));
        dest.writeString(topTopic);
        dest.writeString(topicName);
        dest.writeInt(haveRedEnvelope);
        dest.writeInt(envelopeCount);
        dest.writeLong(envelopeTotal);
        dest.writeLong(envelopeAmount);
        dest.writeString(redEnvelopeUrl);
        dest.writeString(agreement);
        dest.writeInt(contentType);
        dest.writeString(adId);
        dest.writeInt(viewCount);
        dest.writeString(topicJumpUrl);
        dest.writeInt(activeFlag);
        dest.writeLong(activeNum);
        dest.writeString(phase);
        dest.writeString(remark);
        dest.writeString(propsJson);
        MethodBeat.o(659);
    }
}
