/*
 * Serializable Gson model whose four public string fields come straight from the sitcom_id,
 * sitcom_url, guide_topic and guide_desc JSON keys, with no logic of its own.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SitcomModel implements Serializable {

    private static final long serialVersionUID = -7013934772414210137L;

    @SerializedName("sitcom_id")
    public String sitcomId;//系列id

    @SerializedName("sitcom_url")
    public String sitcomUrl;

    @SerializedName("guide_topic")
    public String guideTopic;//系列指南

    @SerializedName("guide_desc")
    public String guideDesc;//系列指南文案
}
