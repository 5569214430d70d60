/*
 * A FrameLayout holding one TextView. setTitle sets its text, and setPosition moves the bubble
 * after layout, turning screen coordinates into the parent's coordinates.
 */
package com.fenlano.bumblebee.video.timer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;

/**
 * The tip bubble shown above the floating timer.
 */
public class TimerTipsView extends FrameLayout {

    private final TextView titleView;

    public TimerTipsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_view_timer_tips, this, true);
        titleView = findViewById(R.id.tv_timer_tips);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Places the bubble centred on centerX with its bottom at y (both on the screen), once laid
     * out; width is the timer's width.
     */
    public void setPosition(final int centerX, final int y, final int width) {
        // Posted so the text's width and this view's height are measured before they are used.
        post(new Runnable() {
            @Override
            public void run() {
                if (!(getParent() instanceof View)) {
                    return;
                }
                int[] origin = new int[2];
                ((View) getParent()).getLocationOnScreen(origin);
                int bubbleWidth = Math.max(titleView.getWidth(), width);
                // Centres the wider of the text and the timer on centerX and keeps it off the left
                // edge. With centerX 500, the parent at x 0 and width 200, x is 400; with centerX
                // 60 it is 0.
                titleView.setX(Math.max(0, centerX - origin[0] - bubbleWidth / 2f));
                // Puts the bubble's bottom on y: with y 900, the parent at y 100 and a height of
                // 80, the top is at 720.
                setY(y - origin[1] - getHeight());
            }
        });
    }
}
