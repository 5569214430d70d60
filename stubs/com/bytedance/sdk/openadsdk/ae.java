// Stand-in for the ad SDK's ad image (com.bytedance.sdk.openadsdk.ae).
package com.bytedance.sdk.openadsdk;

/**
 * An ad image: width, height and url.
 */
public class ae {

    private final int width;
    private final int height;
    private final String url;

    public ae(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    /** Returns the width in px. */
    public int a() {
        return width;
    }

    /** Returns the height in px. */
    public int b() {
        return height;
    }

    /** Returns the image url. */
    public String c() {
        return url;
    }
}
