/*
 * Holds the reward that Gson reads from the "reward" key of the ad report response; if the key is
 * missing, the int stays 0.
 */
package com.fenlano.bumblebee.video.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 激励视频展示广告上报 返回数据
 */
public class VideoAdReportModel implements Serializable{

    private static final long serialVersionUID = 5680310868682386335L;

    @SerializedName("reward")
    private int reward; //服务端返回激励奖励值

    public int getReward() {
        return reward;
    }
}
