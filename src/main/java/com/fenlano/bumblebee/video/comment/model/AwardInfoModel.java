/*
 * Holds the award summary read from a comment's "award_info" JSON: how many awards were given, the
 * total coins, the free_left flag and the latest award members.
 */
package com.fenlano.bumblebee.video.comment.model;

import com.google.gson.annotations.SerializedName;
import com.fenlano.bumblebee.video.detail.model.BaseMemberModel;

import java.io.Serializable;
import java.util.List;

public class AwardInfoModel implements Serializable {
    private static final long serialVersionUID = -8101132599875244L;
    @SerializedName("count")
    private long totalAwardCounts;
    @SerializedName("coin_num_total")
    private long totalCoins;
    @SerializedName("free_left")
    private boolean free;
    @SerializedName("latest_award_members")
    private List<BaseMemberModel> mAwardMembers;
}
