/*
 * Gson-mapped holder for the end-of-call card: the "card" key fills cardModel and "show_limit"
 * fills showLimit, and plain getters read them back.
 */
package com.fenlano.bumblebee.ring.model;

import com.fenlano.bumblebee.common.widgets.card.BaseCardModel;
import com.google.gson.annotations.SerializedName;

/**
 * The end-of-call card (10004 /bumblebee/card/guide): the card and how many times a day it may
 * show.
 */
public class RingCallEndCardModel {

    @SerializedName("card")
    private BaseCardModel cardModel;
    /**
     * Stays 0 when the JSON has no show_limit, since the primitive keeps its default.
     */
    @SerializedName("show_limit")
    private int showLimit;

    public BaseCardModel getCardModel() {
        return cardModel;
    }

    public int getShowLimit() {
        return showLimit;
    }
}
