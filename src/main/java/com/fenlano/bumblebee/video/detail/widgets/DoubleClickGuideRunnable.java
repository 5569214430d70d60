/*
 * Starts the given guide view's animation each time it runs, so the start can be handed to
 * anything that accepts a Runnable.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class DoubleClickGuideRunnable implements Runnable {

  private final DoubleClickGuideView guideView;

  DoubleClickGuideRunnable(DoubleClickGuideView guideView) {
    this.guideView = guideView;
  }

  @Override
  public void run() {
    MethodBeat.i(1550);
    
    this.guideView.startAnimation();
    
    MethodBeat.o(1550);
  }
}
