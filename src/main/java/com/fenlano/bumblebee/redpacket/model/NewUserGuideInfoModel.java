/*
 * Holds a new user's guide progress as parsed from JSON by Gson: whether the new-user red packet
 * was rewarded, whether a ring was set, whether a withdrawal was made, and the integer rewards for
 * the ring and withdrawal steps.
 */
package com.fenlano.bumblebee.redpacket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewUserGuideInfoModel implements Serializable {
    private static final long serialVersionUID = 1260666222368040549L;
    @SerializedName("is_new_red_rewarded")
    private boolean hasReceivedUserRedPacket;
    @SerializedName("has_set_ring")
    private boolean hasSettedRing;
    @SerializedName("has_withdraw")
    private boolean hasWithdraw;
    /**
     * There is no constructor or setter, so JSON keys missing from the response leave these
     * rewards at zero and the flags at false.
     */
    @SerializedName("set_ring_reward")
    private int ringReward;
    @SerializedName("withdraw_reward")
    private int withdrawReward;

    public boolean isHasReceivedUserRedPacket() {
        return hasReceivedUserRedPacket;
    }

    public boolean isHasSettedRing() {
        return hasSettedRing;
    }

    public boolean isHasWithdraw() {
        return hasWithdraw;
    }

    public int getRingReward() {
        return ringReward;
    }

    public int getWithdrawReward() {
        return withdrawReward;
    }
}
