/*
 * Wraps a click listener so that each click is handed, together with the clicked view, to the
 * controller's clickAndHidePause instead of the listener being invoked directly.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class DelegatingClickListener implements OnClickListener {
  private final CommunityShortVideoController controller;
  private final OnClickListener listener;

  DelegatingClickListener(CommunityShortVideoController controller,
                          OnClickListener listener) {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    MethodBeat.i(1549);
    
    this.controller.clickAndHidePause(this.listener, v);
    
    MethodBeat.o(1549);
  }
}
