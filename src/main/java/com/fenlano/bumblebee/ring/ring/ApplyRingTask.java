/*
 * Wraps one ring-apply call as a Runnable so it can run later or on another thread. The manager,
 * path and name are fixed at construction, and run passes them to RingSetManager.applyRing.
 */
package com.fenlano.bumblebee.ring.ring;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class ApplyRingTask implements Runnable {

  private final RingSetManager ringSetManager;
  private final String ringPath;
  private final String ringName;

  ApplyRingTask(RingSetManager manager, String ringPath, String ringName) {
    this.ringSetManager = manager;
    this.ringPath = ringPath;
    this.ringName = ringName;
  }

  @Override
  public void run() {
    MethodBeat.i(1529);
    ringSetManager.applyRing(ringPath, ringName);
    MethodBeat.o(1529);
  }
}
