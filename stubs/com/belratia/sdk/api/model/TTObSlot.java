// Stand-in for the ad API's slot (com.belratia.sdk.api.model.TTObSlot): what the app asks to load.
package com.belratia.sdk.api.model;

/**
 * One ad request of the app: slot code id, how many ads, sizes and reward details. Made with
 * Builder.
 */
public class TTObSlot {

    private String codeId;
    private boolean supportDeepLink;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private int obCount;
    private String mediaExtra;
    private int nativeObType;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int orientation;
    private int rewardAmount;
    private String userID;
    private String rewardName;

    private TTObSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public int getObCount() {
        return obCount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getNativeObType() {
        return nativeObType;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userID;
    }

    public String getRewardName() {
        return rewardName;
    }

    /**
     * Builds a slot; each setter returns this builder.
     */
    public static class Builder {

        private final TTObSlot slot = new TTObSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        /** Sets the accepted image size in px. */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        /** Sets how many ads to load. */
        public Builder setObCount(int count) {
            slot.obCount = count;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setNativeObType(int type) {
            slot.nativeObType = type;
            return this;
        }

        /** Sets the accepted express view size in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        /** Returns the slot. */
        public TTObSlot build() {
            return slot;
        }
    }
}
