/*
 * RxJava filter that casts each item to Long and lets it through only when the progress bar's
 * shouldTick returns true for it; an item that is not a Long throws ClassCastException.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import com.qtt.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Predicate;

final class ProgressPredicate implements Predicate {
  private final ClipProgressBar progressBar;

  ProgressPredicate(ClipProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public boolean test(Object aLong) throws Exception {
    MethodBeat.i(1547);
    
    boolean result = this.progressBar.shouldTick((Long) aLong);
    
    MethodBeat.o(1547);
    return result;
  }
}
