/*
 * Holds one promotion card from the server. Gson fills the fields through their SerializedName
 * keys. There are no setters, and any key missing from the answer leaves its field null.
 */
package com.fenlano.bumblebee.common.widgets.card;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion card from the server: which main tab it leads to ("ring", "task" or "video"), its
 * picture and its texts.
 */
public class BaseCardModel {

    /**
     * The card's target tab; the getter returns the raw text unchecked.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("button_text")
    private String buttonText;

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getButtonText() {
        return buttonText;
    }
}
