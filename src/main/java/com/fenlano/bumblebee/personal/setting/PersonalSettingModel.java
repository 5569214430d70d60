/*
 * The settings answer as Gson fills it; contact is null when the key is absent.
 */
package com.fenlano.bumblebee.personal.setting;

import com.google.gson.annotations.SerializedName;

/**
 * The settings info of request 4001: the contact shown and copied on the settings screen.
 */
public class PersonalSettingModel {

    @SerializedName("contact")
    private String contact;

    public String getContact() {
        return contact;
    }
}
