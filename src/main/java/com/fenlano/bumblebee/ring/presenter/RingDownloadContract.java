/*
 * View contract for ring downloads. RingApplyPresenter feeds showProgress a 0 to 1 fraction across
 * both files and showResult the final outcome.
 */
package com.fenlano.bumblebee.ring.presenter;

import com.norvarel.framework.common.mvp.IMvpPresenter;
import com.norvarel.framework.common.mvp.IMvpView;

import java.io.File;

public class RingDownloadContract {
    public interface Presenter extends IMvpPresenter {}

    public interface View extends IMvpView {
        void showProgress(float progress, long totalTime);

        void showResult(boolean success, File file);
    }
}
