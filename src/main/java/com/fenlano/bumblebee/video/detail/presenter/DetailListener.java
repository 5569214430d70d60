/*
 * Callbacks through which DetailRequest reports request results: a loaded post or config, a
 * duration report result, a page of list items, or the empty and expired-session outcomes.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.detail.model.LiveConfig;

import java.util.List;

public interface DetailListener {

    void onEmpty();

    void onConfigLoaded(CommunityDetailConfig detailConfig);

    void onSessionExpired();

    void onDetailLoaded(CommunityDetailModel detailModel);

    void onDurationLoaded(CommunityVideoDurationModel durationModel);

    /**
     * models is null when a post or ring list request fails; isSingleModel is true only for
     * related short videos.
     */
    void onListLoaded(List<CommunityDetailModel> models, int recommendPage, boolean isSingleModel, LiveConfig liveConfig);

}
