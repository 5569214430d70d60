/*
 * Sets its title and button texts from a string resource at construction. All other behaviour
 * comes from GuideDialog.
 */
package com.fenlano.bumblebee.redpacket;

import android.app.Activity;

import com.fenlano.bumblebee.R;

/**
 * The new-user guide's card shown over whatever screen is on top: the red-packet reminder.
 */
public class GuideOnTopPopup extends GuideDialog {

    public GuideOnTopPopup(Activity activity) {
        super(activity);
        // The setters only store the text; GuideDialog writes it once its views are bound.
        setTitleText(activity.getString(R.string.guide_dialog_receive_red_packet));
        setButtonText(activity.getString(R.string.guide_dialog_receive_red_packet));
    }
}
