/*
 * Carries the single reward value parsed by Gson from the "reward" JSON key, kept as a string
 * exactly as received.
 */
package com.fenlano.bumblebee.redpacket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewUserRedPacketRewardModel implements Serializable {
    private static final long serialVersionUID = 5596061603295983740L;
    @SerializedName("reward")
    private String reward;

    public String getReward() {
        return reward;
    }
}
