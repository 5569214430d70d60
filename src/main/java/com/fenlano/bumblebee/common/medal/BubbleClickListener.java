package com.fenlano.bumblebee.common.medal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Click listener for the medal bubble. It forwards each tap to the service's onBubbleClick
 * together with the activity, content container and bubble it captured when it was built.
 */
final class BubbleClickListener implements View.OnClickListener {


    private final Activity activity;
    private final ViewGroup contentView;
    private final MedalBubbleView bubbleView;
    private final BumblebeeMedalServiceImpl service;

    BubbleClickListener(BumblebeeMedalServiceImpl service, Activity activity, ViewGroup contentView, MedalBubbleView bubbleView) {
        this.service = service;
        this.activity = activity;
        this.contentView = contentView;
        this.bubbleView = bubbleView;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2073);
        service.onBubbleClick(activity, contentView, bubbleView, v);
        MethodBeat.o(2073);
    }
}
