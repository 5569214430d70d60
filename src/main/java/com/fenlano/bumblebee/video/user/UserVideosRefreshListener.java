/*
 * Relays the header view's back callback to the videos fragment passed in at construction: every
 * onBack call goes straight to that fragment's onBackClick and does nothing else.
 */
package com.fenlano.bumblebee.video.user;

import com.fenlano.bumblebee.video.user.widgets.VideoUserHeadViewV2;

final class UserVideosRefreshListener implements VideoUserHeadViewV2.BackListener {
    private final CommunityUserVideosFragment videosFragment;

    UserVideosRefreshListener(CommunityUserVideosFragment videosFragment) {
        this.videosFragment = videosFragment;
    }

    @Override
    public void onBack() {
        videosFragment.onBackClick();
    }
}
