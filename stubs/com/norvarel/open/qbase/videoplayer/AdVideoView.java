package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the platform's ad video view, made for the ad SDK by name.
 */
public class AdVideoView extends FrameLayout {

    public static final String COMPONENT_NAME = "AdVideoView";

    public AdVideoView(Context context) {
        super(context);
    }
}
