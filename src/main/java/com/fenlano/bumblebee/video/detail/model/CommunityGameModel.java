/*
 * Java-serializable post scheme with an integer type and an InfoBean whose unannotated url and
 * title map to keys of the same names. The fixed serialVersionUID values keep older serialized
 * forms readable after compatible class changes.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityGameModel implements Serializable {

    private static final long serialVersionUID = -188969571985648466L;

    @SerializedName("type")
    private int type;

    @SerializedName("info")
    private InfoBean info;


    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -5302150356697198423L;

        private String url;
        private String title;


    }
}
