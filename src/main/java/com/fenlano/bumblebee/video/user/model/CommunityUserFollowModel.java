/*
 * Gson fills the fields from the annotated JSON keys, and they are read only through getters.
 */
package com.fenlano.bumblebee.video.user.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of a follow or unfollow: whom, the new state and the target's fan count.
 */
public class CommunityUserFollowModel implements Serializable {

    @SerializedName("follow_id")
    private String followId;

    @SerializedName("is_follow")
    private boolean isFollow;

    @SerializedName("fans_count")
    private int fansCount;

    public String getFollowId() {
        return followId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public int getFansCount() {
        return fansCount;
    }

    /**
     * True when the answer names the member followed.
     */
    public boolean isValid() {
        // A missing or empty follow_id makes the answer invalid, so a caller can reject a reply
        // that lacks the key.
        return followId != null && !followId.isEmpty();
    }
}
