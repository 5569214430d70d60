// Stand-in for the ad API's dislike dialog (com.belratia.sdk.api.TTObDislike).
package com.belratia.sdk.api;

/**
 * Lets the user say why an ad is unwanted.
 */
public interface TTObDislike {

    /** The picked reason, or a cancel. */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();
}
