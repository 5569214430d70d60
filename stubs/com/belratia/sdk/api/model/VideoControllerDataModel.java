// Stand-in for the ad API's video data of an express ad (com.belratia.sdk.api.model.VideoControllerDataModel).
package com.belratia.sdk.api.model;

/**
 * Wraps the SDK's video data of an express ad.
 */
public class VideoControllerDataModel {

    private final Object data;

    public VideoControllerDataModel(Object data) {
        this.data = data;
    }

    /** Returns the SDK's video data. */
    public Object getData() {
        return data;
    }
}
