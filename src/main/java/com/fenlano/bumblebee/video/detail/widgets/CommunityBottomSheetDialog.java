package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The bottom sheet dialog of the comment sheet, with its own style.
 */
public class CommunityBottomSheetDialog extends BottomSheetDialog {

    public CommunityBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
