/*
 * Callbacks a detail screen receives while content loads: start, speed progress and finish, a
 * loaded post, errors, follow results, and a ready file flagged as coming from cache or not.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

import java.io.File;

public interface DetailUiCallback {

    void onLoadStart();

    void onProgress(float totalSpeed);

    void onLoadFinished();

    void onDetailLoaded(CommunityDetailModel model);

    void onError(String message);

    void onResult(boolean followState, String guideText, String followText);

    void onFileReady(boolean fromCache, File file);

    void onFollowLoaded(CommunityUserFollowModel model);

}
