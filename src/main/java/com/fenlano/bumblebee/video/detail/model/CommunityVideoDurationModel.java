/*
 * Holds a Gson-parsed response with a task toast, a task icon, a got_amount integer, a medal
 * bubble and an ad_coins string, and can be Java-serialized. Only the medal bubble has a getter
 * here.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;
import com.fenlano.bumblebee.common.medal.BumblebeeMedalModel;

import java.io.Serializable;

public class CommunityVideoDurationModel implements Serializable {
    private static final long serialVersionUID = 322825094955191130L;
    @SerializedName("task_toast")
    private String taskToast;
    @SerializedName("task_icon")
    private TaskIconModel taskIcon;
    @SerializedName("got_amount")
    private int taskCoins;
    @SerializedName("bubble")
    private BumblebeeMedalModel medalBubble;
    @SerializedName("ad_coins")
    private String adCoins;

    public BumblebeeMedalModel getMedalBubble() {
        return medalBubble;
    }
}
