/*
 * Gson-parsed, serializable pair of desc and button_desc strings, with no accessors in this class.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播配置类
 */
public class LiveConfig implements Serializable {
    @SerializedName("desc")
    private String desc;
    @SerializedName("button_desc")
    private String buttonDesc;
}
