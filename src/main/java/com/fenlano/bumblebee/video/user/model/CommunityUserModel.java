/*
 * Gson fills every field from its annotated JSON key, and a key absent from the answer leaves the
 * field at null, 0 or false. Only fansCount and followed have setters, so they are the only values
 * that can change after parsing. For example, after a follow, a screen can update the count and
 * follow state in place instead of reloading the whole profile.
 */
package com.fenlano.bumblebee.video.user.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member's profile as the user-info answer (900207) gives it: names, avatar, counts and whether
 * the viewer follows the member.
 */
public class CommunityUserModel implements Serializable {

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("invite_code")
    private String inviteCode;

    @SerializedName("description")
    private String description;

    @SerializedName("gender")
    private int gender;

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("subscribe_url")
    private String subscribeUrl;

    @SerializedName("fans_count")
    private int fansCount;

    @SerializedName("follow_count")
    private int followCount;

    @SerializedName("reward_count")
    private int rewardCount;

    @SerializedName("subscribe_count")
    private int subscribeCount;

    @SerializedName("moment_count")
    private int momentCount;

    @SerializedName("works_count")
    private int worksCount;

    /**
     * The key here is is_followed, while the follow answer uses is_follow, so the two models
     * cannot share one field mapping.
     */
    @SerializedName("is_followed")
    private boolean followed;

    public String getMemberId() {
        return memberId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getDescription() {
        return description;
    }

    public int getGender() {
        return gender;
    }

    public String getChatId() {
        return chatId;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public int getFansCount() {
        return fansCount;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public int getMomentCount() {
        return momentCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Changes only this local copy; the server state is not touched.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
