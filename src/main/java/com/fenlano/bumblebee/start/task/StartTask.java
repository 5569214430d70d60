/*
 * Contract for a start-up task that can be checked, run and cancelled.
 */
package com.fenlano.bumblebee.start.task;

public interface StartTask {

    boolean isReady();

    void execute();

    void cancel();


}
