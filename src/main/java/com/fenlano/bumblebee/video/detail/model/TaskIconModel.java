/*
 * Serializable Gson model holding key and toast strings from JSON; it has no accessors, so only
 * serialization or reflection reach them.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务icon
 */
public class TaskIconModel implements Serializable {
    private static final long serialVersionUID = 8477443224634968839L;
    @SerializedName("key")
    private String key;

    @SerializedName("toast")
    private String toast;

}
