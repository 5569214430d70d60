package com.norvarel.qukan.ad.feeds;

/**
 * Stand-in for the maker's feed-ad record, which the app only holds and hands back.
 */
public class FeedsAdInfo {
}
