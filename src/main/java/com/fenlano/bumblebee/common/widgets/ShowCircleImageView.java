/*
 * CircleImageView whose constructors pass straight to the parent; its only addition wraps
 * onWindowVisibilityChanged in perf-monitor MethodBeat markers.
 */
package com.fenlano.bumblebee.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qukan.ui.view.CircleImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class ShowCircleImageView extends CircleImageView {
    public ShowCircleImageView(Context context) {
        super(context);
    }

    public ShowCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        MethodBeat.i(2066);
        // Behaviour is unchanged: the parent's handler runs between the entry and exit markers for
        // id 2066.
        super.onWindowVisibilityChanged(visibility);
        MethodBeat.o(2066);
    }

}
