/*
 * One post or feed item for the video detail screen, decoded by Gson from the keys named in
 * SerializedName and shown in a multi-type list adapter. getItemType hands contentType to the
 * adapter, so the JSON content_type value selects the layout. Beyond server fields, it carries
 * client-side state set after decoding, such as an ad object and a request time, plus nested types
 * for live and ad info. It is Serializable, so every non-transient field type must be Serializable
 * too, or writing it throws NotSerializableException.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.iclicash.advlib.core.IMultiAdObject;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;
import java.util.List;

public class CommunityDetailModel implements MultiItemEntity, Serializable {

    @SerializedName("content_type")
    private int contentType;



    /**
     * Same value as getContentType; the adapter compares it with the item types it has registered.
     */
    @Override
    public int getItemType() {
        return contentType;
    }

    public int getContentType() {
        return contentType;
    }

    @SerializedName("video_url")
    private String videoUrl;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * voiceUrl is filled from the audio_url key.
     */
    @SerializedName("audio_url")
    private String voiceUrl;

    @SerializedName("video_size")
    private long videoSize;

    public String getType() {
        return type;
    }

    @SerializedName("type")
    private String type;

    @SerializedName("ring_id")
    private String ringId;

    public String getRingId() {
        return ringId;
    }

    /**
     * adTag, customType and the other unannotated fields are matched by Gson under their Java
     * names, for example a JSON key adTag.
     */
    private String adTag;

    private int customType;

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Read from the is_active key. setSetAsRing only overwrites it in this object.
     */
    @SerializedName("is_active")
    private boolean isSetAsRing;

    /**
     * Ad size comes from the generic height and width keys, kept apart from the video and cover
     * sizes below.
     */
    @SerializedName("height")
    private int adHeight;
    @SerializedName("width")
    private int adWitdh;


    @SerializedName("ad_id")
    private String adId;

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public boolean isSetAsRing() {
        return isSetAsRing;
    }

    public void setSetAsRing(boolean setAsRing) {
        isSetAsRing = setAsRing;
    }

    @SerializedName("share_cnt")
    private int shareCnt;

    @SerializedName("comment_cnt")
    private int commentCnt;

    /**
     * The post id from post_id is stored here and exposed through getId.
     */
    @SerializedName("post_id")
    private String id;

    @SerializedName("tag_id")
    private String tagId;

    @SerializedName("tag_name")
    private String tagName;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("is_follow")
    private boolean isFollow;

    @SerializedName("account_type")
    private String accountType;

    @SerializedName("content")
    private String content;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    public String getTopicJumpUrl() {
        return topicJumpUrl;
    }

    @SerializedName("topic_jump_url")
    private String topicJumpUrl;

    public String getAdId() {
        return adId;
    }

    @SerializedName("pool")
    private String pool;

    /**
     * Declared as List<Object>, so Gson leaves each img_size element as a generic value such as a
     * map, number or string rather than a typed model.
     */
    @SerializedName("img_size")
    private List<Object> imageModels;

    @SerializedName("cover_pic")
    private String coverPic;

    @SerializedName("card_pic")
    private String cardPic;

    @SerializedName("video_width")
    private float videoWidth;

    @SerializedName("video_height")
    private float videoHeight;

    @SerializedName("video_duration")
    private long videoDuration;

    @SerializedName("cover_width")
    private float coverWidth;


    @SerializedName("cover_height")
    private float coverHeight;

    // 普通点赞数量
    @SerializedName("like_cnt")
    private int likeCounts;

    /**
     * An int taken as sent from have_red_envelope, not converted to a boolean.
     */
    @SerializedName("have_red_envelope")
    private int hasPacket;

    // 贡献奖励数量
    @SerializedName("reward_num")
    private int rewardNum;

    // 贡献奖励金币
    @SerializedName("reward_coins")
    private int rewardCoins;

    // 免费奖励奖励状态
    @SerializedName("free_award_status")
    private boolean awardStatus;

    /**
     * Element equality follows BaseMemberModel, which compares members by memberId alone.
     */
    @SerializedName("award_member_list")
    private List<BaseMemberModel> awardMemberList;

    @SerializedName("topic")
    private String topic;

    @SerializedName("topic_name")
    private String topicName;

    @SerializedName("comment_toast")
    private String commentToast;

    @SerializedName("score")
    private String score;

    @SerializedName("propsStr")
    private String propsStr;

    @SerializedName("award_toast")
    private String awardToast;

    @SerializedName("read_toast")
    private String readToast;

    @SerializedName("live_info")
    private LiveInfo liveInfo;

    @SerializedName("sitcom_info")
    private SitcomModel sitcomModel;

    @SerializedName("have_read_task")
    private int hasReadTask;

    @SerializedName("task_icon")
    private TaskIconModel taskIcon;

    /**
     * The free and pay counts and coins are stored apart from rewardNum and rewardCoins; nothing
     * here adds them together.
     */
    @SerializedName("free_reward_num")
    private int freeRewardNum;

    @SerializedName("free_reward_coins")
    private int freeRewardCoins;

    @SerializedName("pay_reward_num")
    private int payRewardNum;

    @SerializedName("pay_reward_coins")
    private int payRewardCoins;

    @SerializedName("show_count_down")
    private int showCountDown;

    @SerializedName("live_config")
    private LiveConfig liveConfig;

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }


    public String getCoverPic() {
        return coverPic;
    }

    /**
     * Unannotated list of models of this same type; Gson fills it only from a key named models.
     */
    private List<CommunityDetailModel> models;

    @SerializedName("resources")
    private List<String> resources;

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    @SerializedName("genre")
    private String genre;

    /**
     * The post_scheme object decodes into CommunityGameModel, whose serialVersionUID is fixed.
     */
    @SerializedName("post_scheme")
    private CommunityGameModel communityGameModel;

    @SerializedName("created_at")
    private String createdAt;


    public float getCoverWidth() {
        return coverWidth;
    }

    public float getCoverHeight() {
        return coverHeight;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public int getLikeCounts() {
        return likeCounts;
    }

    public void setLikeCounts(int likeCounts) {
        this.likeCounts = likeCounts;
    }

    /**
     * Null-safe and case-sensitive: type "ring" gives true, while null or "Ring" gives false.
     */
    public boolean isRing() {
        MethodBeat.i(653);
        boolean ring = "ring".equals(type);
        MethodBeat.o(653);
        return ring;
    }

    /**
     * Live stream details. Unlike the post's own float cover sizes, coverHeight and coverWidth are
     * strings here and need parsing before any size math.
     */
    public static class LiveInfo implements Serializable {
        @SerializedName("agreement")
        private String agreement;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("cover_height")
        private String coverHeight;
        @SerializedName("cover_pic")
        private String coverPic;
        @SerializedName("cover_width")
        private String coverWidth;

        @SerializedName("member_id")
        private String member_id;
        @SerializedName("nickname")
        private String nickname;

    }

    /**
     * Ad info from ea_info: a numeric id, a notice text and an Extend block of dialog and
     * countdown texts, where add_coins maps to awardCount.
     */
    public static class EaInfo implements Serializable {
        @SerializedName("extend")
        private Extend extend;

        @SerializedName("id")
        private int adId;

        @SerializedName("notice")
        private String notice;

        public static class Extend implements Serializable {
            @SerializedName("close_dialog_title")
            private String closeDialogTitle;

            @SerializedName("close_dialog_des")
            private String closeDialogDes;

            @SerializedName("close_dialog_continue_btn_des")
            private String closeDialogContinueBtnDes;

            @SerializedName("close_dialog_exit_des")
            private String closeDialogExitDes;

            @SerializedName("add_coins")
            private int awardCount;

            @SerializedName("resource_type")
            private int resourceType;

            @SerializedName("countdown_icon_light_url")
            private String countdownIconLightUrl;

            @SerializedName("countdown_icon_gray_url")
            private String countdownIconGrayurl;

            @SerializedName("countdown_wait_des")
            private String countdownWaitDes;

            @SerializedName("countdown_repeat_des")
            private String countdownRepeatDes;

            @SerializedName("countdown_fail_des")
            private String countdownFailDes;

            @SerializedName("countdown_success_des")
            private String countdownSuccessDes;

            @SerializedName("countdown_award_des")
            private String countdownAwardDes;

        }
    }

    /**
     * Transient, so both Java serialization and Gson skip it. After deserializing, getAdObject
     * returns null until setAdObject is called again.
     */
    transient IMultiAdObject adObject;

    /**
     * When the list holding this ad item was received (epoch milliseconds, as text).
     */
    private String requestTime;

    /**
     * Stored exactly as given; no parsing or format check happens here.
     */
    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public IMultiAdObject getAdObject() {
        return adObject;
    }

    public void setAdObject(IMultiAdObject adObject) {
        this.adObject = adObject;
    }

    @SerializedName("ea_info")
    private EaInfo eaInfo;

    /**
     * Public and unannotated, so Gson reads it from a key named isLike, and Java serialization
     * includes it.
     */
    public boolean isLike;

}
