// Stand-in for the ad API's native ad (com.belratia.sdk.api.TTNativeOb).
package com.belratia.sdk.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObImage;

import java.util.List;
import java.util.Map;

/**
 * A native ad the app lays out itself: its texts and images, dislike, download and clicks.
 */
public interface TTNativeOb {

    /** Clicks and the show of a registered ad view. */
    interface ObInteractionListener {
        void onObClicked(View view, TTNativeOb ad);

        void onObCreativeClick(View view, TTNativeOb ad);

        void onObShow(TTNativeOb ad);
    }

    View getObView();

    TTObImage getVideoCoverImage();

    Bitmap getObLogo();

    String getTitle();

    String getDescription();

    String getButtonText();

    int getAppScore();

    int getAppCommentNum();

    int getAppSize();

    String getSource();

    TTObImage getIcon();

    List<TTObImage> getImageList();

    int getInteractionType();

    int getImageMode();

    List<FilterWordOb> getFilterWords();

    TTObDislike getDislikeDialog(Activity activity);

    TTObDislike getDislikeDialog(TTObDislikeDialogAbstract dialog);

    TTObDownloadStatusController getDownloadStatusController();

    void registerViewForInteraction(ViewGroup container, View clickView, ObInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            ObInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            View privacyView, ObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    void setActivityForDownloadApp(Activity activity);

    Map<String, Object> getMediaExtraInfo();
}
