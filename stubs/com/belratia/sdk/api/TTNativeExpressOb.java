// Stand-in for the ad API's express ad (com.belratia.sdk.api.TTNativeExpressOb).
package com.belratia.sdk.api;

import android.app.Activity;
import android.view.View;

import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.VideoControllerDataModel;

import java.util.List;
import java.util.Map;

/**
 * An ad the SDK renders into a view of its own.
 */
public interface TTNativeExpressOb {

    /** Clicks, show and render result of an express ad. */
    interface ExpressObInteractionListener {
        void onObClicked(View view, int type);

        void onObShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** As ExpressObInteractionListener, plus the dismiss of an interaction express ad. */
    interface ObInteractionListener extends ExpressObInteractionListener {
        void onObDismiss();
    }

    /** Video events of an express ad. */
    interface ExpressVideoObListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoObStartPlay();

        void onVideoObPaused();

        void onVideoObContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoObComplete();

        void onClickRetry();
    }

    void setExpressInteractionListener(ExpressObInteractionListener listener);

    void setExpressInteractionListener(ObInteractionListener listener);

    View getExpressObView();

    int getImageMode();

    List<FilterWordOb> getFilterWords();

    void destroy();

    void setSlideIntervalTime(int time);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    VideoControllerDataModel getVideoModel();

    Map<String, Object> getMediaExtraInfo();

    void render();

    void showInteractionExpressOb(Activity activity);

    void setDislikeCallback(Activity activity, TTObDislike.DislikeInteractionCallback callback);

    void setDislikeDialog(TTObDislikeDialogAbstract dialog);

    void setDownloadListener(TTObAppDownloadListener listener);

    void setVideoObListener(ExpressVideoObListener listener);

    int getInteractionType();
}
