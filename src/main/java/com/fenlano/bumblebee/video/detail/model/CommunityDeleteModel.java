/*
 * Carries a single post id, mapped from the JSON key post_id, Java-serializable and exposed
 * through a plain getter and setter.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityDeleteModel implements Serializable {

    @SerializedName("post_id")
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
