package com.norvarel.open.biz.login.ui.widget.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the login UI's press feedback: the view dims while pressed; the touch still goes on
 * to the view's own click handling.
 */
public class DisableTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }
}
