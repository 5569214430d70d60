/*
 * Adds no behaviour of its own: both constructor arguments go straight to BottomSheetDialog, which
 * gives the comment sheets a separate type that is built with a chosen style.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * The bottom-sheet dialog of the community sheets (comments): the app's BottomSheetDialog with a
 * theme.
 */
public class CommunityBottomSheetDialog extends BottomSheetDialog {

    public CommunityBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }
}
