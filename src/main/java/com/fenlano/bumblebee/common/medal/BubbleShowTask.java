package com.fenlano.bumblebee.common.medal;

import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Runnable posted by the bubble view that starts its slide-in animation later, once it has been
 * laid out.
 */
final class BubbleShowTask implements Runnable {

    private final MedalBubbleView bubbleView;

    BubbleShowTask(MedalBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void run() {
        MethodBeat.i(2075);
        bubbleView.animateIn();
        MethodBeat.o(2075);
    }
}
