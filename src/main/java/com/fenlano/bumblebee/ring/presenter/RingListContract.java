/*
 * MVP contract for the ring list. The view receives a page of detail items with its page number
 * and, separately, the category list; loading and error states come through IMvpView's own
 * methods.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;
import com.fenlano.bumblebee.ring.model.RingCategoryModel;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.util.List;

public class RingListContract {
    public interface View extends IMvpView {
        void showDetails(List<CommunityDetailModel> details, int page);

        void showCategories(List<RingCategoryModel> categories);
    }

    public interface Presenter extends IMvpPresenter {

    }
}
