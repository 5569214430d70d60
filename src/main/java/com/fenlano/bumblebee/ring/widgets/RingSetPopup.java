/*
 * A subclass of the reward-ad dialog that fixes the ad slot and swaps the card's tip text.
 * setRingParams keeps popContent and passes the ring with AD_SLOT_ID to the parent, and
 * onViewsBound writes popContent into the tip view after the parent's binding.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;

/**
 * The video feed's offer to set a video as call ring for free: the "watch a video" card of
 * RingEncourageAdDialog showing the config's text; after the reward video the ring is set.
 */
public class RingSetPopup extends RingEncourageAdDialog {

    /**
     * The reward-video slot of the free-ring offer.
     */
    private static final String AD_SLOT_ID = "slot_ring_reward";

    /**
     * Held until onViewsBound. Null or empty leaves the layout's own text.
     */
    private String popContent;

    public RingSetPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets the card's text and the ring set after the reward video: the video at videoUrl, named
     * title, with the ring id.
     */
    @Override
    public void setRingParams(String popContent, String videoUrl, String title, String ringId) {
        this.popContent = popContent;
        // The caller's four arguments are remapped: popContent stays here, and the fixed slot
        // takes its place in the parent call.
        super.setRingParams(AD_SLOT_ID, videoUrl, title, ringId);
    }

    @Override
    protected void onViewsBound() {
        // The parent's binding runs first, and the tip text is set after it.
        super.onViewsBound();
        if (!TextUtils.isEmpty(popContent)) {
            ((TextView) findViewById(R.id.tv_permission_tips)).setText(popContent);
        }
    }
}
