/*
 * The ring apply answer as Gson fills it. ringId and medal are null when their keys are missing.
 */
package com.fenlano.bumblebee.ring.model;

import com.google.gson.annotations.SerializedName;
import com.fenlano.bumblebee.common.medal.BumblebeeMedalModel;

/**
 * The answer of the ring apply request: the ring set, and the medal it earned (null for none).
 */
public class RingApplyModel {

    @SerializedName("ring_id")
    private String ringId;

    @SerializedName("medal")
    private BumblebeeMedalModel medal;

    public String getRingId() {
        return ringId;
    }

    public BumblebeeMedalModel getMedal() {
        return medal;
    }
}
