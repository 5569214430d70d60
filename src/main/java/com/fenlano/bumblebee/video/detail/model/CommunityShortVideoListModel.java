/*
 * Decodes a list response: post_data becomes CommunityDetailModel items and live_config becomes a
 * LiveConfig. Gson leaves either field null when its key is absent, so getData can return null
 * rather than an empty list.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommunityShortVideoListModel implements Serializable {

    @SerializedName("post_data")
    private List<CommunityDetailModel> data;

    @SerializedName("live_config")
    private LiveConfig liveConfig;

    public List<CommunityDetailModel> getData() {
        return data;
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }
}
