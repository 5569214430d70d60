// Stand-in for the ad API's interaction (pop-up) ad (com.belratia.sdk.api.TTInteractionOb).
package com.belratia.sdk.api;

import android.app.Activity;

import java.util.Map;

/**
 * A pop-up ad shown over an activity.
 */
public interface TTInteractionOb {

    /** Click, show and dismiss of the pop-up. */
    interface ObInteractionListener {
        void onObClicked();

        void onObShow();

        void onObDismiss();
    }

    void setObInteractionListener(ObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    Map<String, Object> getMediaExtraInfo();

    void showInteractionOb(Activity activity);

    int getInteractionType();
}
