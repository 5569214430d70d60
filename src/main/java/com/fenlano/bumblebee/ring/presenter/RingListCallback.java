/*
 * Loader-to-presenter hooks: RingListLoader calls showLoading before each request, then
 * showDetails, showCategories or showException with the reply.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.fenlano.bumblebee.ring.model.RingCategoryModel;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.util.List;

public interface RingListCallback {
    void showDetails(List<CommunityDetailModel> details, int page);

    void showCategories(List<RingCategoryModel> categories);

    void showLoading();

    void showException();
}
