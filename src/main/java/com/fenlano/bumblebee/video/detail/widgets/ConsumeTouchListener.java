/*
 * Provides a single shared listener, CONSUME_TOUCH, which BottomSheetDialog sets on its sheet;
 * each onTouch call returns the result of BottomSheetDialog.consumeTouch.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Swallows touches on the bottom sheet so they don't reach the outside area.
 */
final class ConsumeTouchListener implements View.OnTouchListener {

  static final View.OnTouchListener CONSUME_TOUCH;

  static {
    MethodBeat.i(1546);
    CONSUME_TOUCH = new ConsumeTouchListener();
    MethodBeat.o(1546);
  }

  /**
   * Private, so the static instance is the only one.
   */
  private ConsumeTouchListener() {
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    MethodBeat.i(1545);
    
    boolean consumed = BottomSheetDialog.consumeTouch(view, motionEvent);
    
    MethodBeat.o(1545);
    return consumed;
  }
}
