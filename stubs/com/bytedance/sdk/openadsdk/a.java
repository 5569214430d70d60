// Stand-in for the ad SDK's load request (com.bytedance.sdk.openadsdk.a), built by AdLoader from a TTObSlot.
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: the slot values the loader needs to build its ads. Made only through a_2.
 */
public class a {

    private String codeId;
    private boolean supportDeepLink;
    private int imgWidth;
    private int imgHeight;
    private int count;
    private String mediaExtra;
    private int nativeType;
    private float expressWidth;
    private float expressHeight;
    private int orientation;
    private int rewardAmount;
    private String userId;
    private String rewardName;

    private a() {
    }

    /** Returns the slot's code id. */
    public String getCodeId() {
        return codeId;
    }

    /** Returns whether the slot accepts deep links. */
    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    /** Returns the accepted image width in px. */
    public int getImgWidth() {
        return imgWidth;
    }

    /** Returns the accepted image height in px. */
    public int getImgHeight() {
        return imgHeight;
    }

    /** Returns how many ads are asked for; at least 1. */
    public int getCount() {
        return count > 0 ? count : 1;
    }

    /** Returns the caller's extra data passed back with the ad. */
    public String getMediaExtra() {
        return mediaExtra;
    }

    /** Returns the native ad type the slot asked for. */
    public int getNativeType() {
        return nativeType;
    }

    /** Returns the accepted express view width in dp. */
    public float getExpressWidth() {
        return expressWidth;
    }

    /** Returns the accepted express view height in dp. */
    public float getExpressHeight() {
        return expressHeight;
    }

    /** Returns the video orientation. */
    public int getOrientation() {
        return orientation;
    }

    /** Returns the reward amount of a reward video. */
    public int getRewardAmount() {
        return rewardAmount;
    }

    /** Returns the user the reward is for. */
    public String getUserId() {
        return userId;
    }

    /** Returns the reward name of a reward video. */
    public String getRewardName() {
        return rewardName;
    }

    /**
     * Builder of a request; each setter returns this builder.
     */
    public static class a_2 {

        private final a request = new a();

        /** Sets the code id. */
        public a_2 a(String codeId) {
            request.codeId = codeId;
            return this;
        }

        /** Sets deep-link support. */
        public a_2 a(boolean supportDeepLink) {
            request.supportDeepLink = supportDeepLink;
            return this;
        }

        /** Sets the accepted image size in px. */
        public a_2 a(int width, int height) {
            request.imgWidth = width;
            request.imgHeight = height;
            return this;
        }

        /** Sets the accepted express view size in dp. */
        public a_2 a(float width, float height) {
            request.expressWidth = width;
            request.expressHeight = height;
            return this;
        }

        /** Sets how many ads to load. */
        public a_2 a(int count) {
            request.count = count;
            return this;
        }

        /** Sets the media extra. */
        public a_2 c(String mediaExtra) {
            request.mediaExtra = mediaExtra;
            return this;
        }

        /** Sets the native ad type. */
        public a_2 d(int nativeType) {
            request.nativeType = nativeType;
            return this;
        }

        /** Sets the orientation. */
        public a_2 c(int orientation) {
            request.orientation = orientation;
            return this;
        }

        /** Sets the reward amount. */
        public a_2 b(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        /** Sets the user id. */
        public a_2 d(String userId) {
            request.userId = userId;
            return this;
        }

        /** Sets the reward name. */
        public a_2 b(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        /** Returns the built request. */
        public a a() {
            return request;
        }
    }
}
