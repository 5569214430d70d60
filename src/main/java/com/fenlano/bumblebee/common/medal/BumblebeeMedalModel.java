package com.fenlano.bumblebee.common.medal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable model that Gson fills from the "icon" and "toast" JSON keys. The icon string is
 * given to the bubble's network image view, and the toast is the bubble's text.
 */
public class BumblebeeMedalModel implements Serializable {
    private static final long serialVersionUID = -1349346180298003510L;

    @SerializedName("icon")
    private String icon;
    @SerializedName("toast")
    private String toast;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

}
