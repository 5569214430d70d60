/*
 * RxJava consumer that casts each emitted item to Long and passes it to the progress bar's
 * advanceProgress; an item of any other type throws ClassCastException.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import com.qtt.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

final class ProgressConsumer implements Consumer {
  private final ClipProgressBar progressBar;

  ProgressConsumer(ClipProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public void accept(Object aLong) throws Exception {
    MethodBeat.i(1548);
    
    this.progressBar.advanceProgress((Long) aLong);
    
    MethodBeat.o(1548);
  }
}
