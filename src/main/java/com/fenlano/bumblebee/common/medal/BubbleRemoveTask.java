package com.fenlano.bumblebee.common.medal;

import android.view.ViewGroup;

import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Runnable that showMedal posts with a delay. When it runs, it takes the bubble out of its content
 * container through the static removeBubble.
 */
final class BubbleRemoveTask implements Runnable {

    private final ViewGroup contentView;
    private final MedalBubbleView bubbleView;

    BubbleRemoveTask(ViewGroup contentView, MedalBubbleView bubbleView) {
        this.contentView = contentView;
        this.bubbleView = bubbleView;
    }

    @Override
    public void run() {
        MethodBeat.i(2074);
        BumblebeeMedalServiceImpl.removeBubble(contentView, bubbleView);
        MethodBeat.o(2074);
    }

}
