/*
 * Serializable record of one downloadable resource, filled by Gson from the JSON keys name, id,
 * md5, url and size, with a toString that prints every field for logs.
 */
package com.fenlano.bumblebee.common.offline.model;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

public class ResourcesInfo implements Serializable {

    @SerializedName("name")
    public String name;

    /**
     * The JSON key "id" lands in this field, so the version string is whatever the payload sends
     * as id.
     */
    @SerializedName("id")
    public String version;

    @SerializedName("md5")
    public String md5;

    @SerializedName("url")
    public String url;

    /**
     * Filled from the JSON key "size".
     */
    @SerializedName("size")
    public int length;

    @Override
    public String toString() {
        MethodBeat.i(1770);
        String string = "Resources: [name:" + name + ",version:" + version + ",md5:" + md5 + ",url:" + url + ",length:" + length + " ]";
        MethodBeat.o(1770);
        return string;
    }

}
