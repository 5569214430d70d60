package com.norvarel.qukan.ad.feeds;

/**
 * Stand-in for the ad library's feed-ad record: the ad id a feed row carries.
 */
public class FeedsAdInfo {

    private final String adId;

    public FeedsAdInfo(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    /** True when the record names an ad. */
    public boolean isValid() {
        return adId != null && !adId.isEmpty();
    }
}
