// Stand-in for the ad API's ad image (com.belratia.sdk.api.model.TTObImage).
package com.belratia.sdk.api.model;

/**
 * An ad image: width, height and url.
 */
public class TTObImage {

    private final int width;
    private final int height;
    private final String imageUrl;

    public TTObImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
