/*
 * Gson-mapped, Serializable holder for one category: the id, name and image_url keys fill the
 * fields, which only getters expose.
 */
package com.fenlano.bumblebee.ring.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ring category of the category grid: its id, name and cover image.
 */
public class RingCategoryModel implements Serializable {

    /**
     * Any key missing from the JSON leaves its field null, so callers of the getters must allow
     * null.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
