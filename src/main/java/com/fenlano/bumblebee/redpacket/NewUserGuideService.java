/*
 * The guide's entry points. start and showStep both call startGuide, the first with DEFAULT and
 * the second with the step given.
 */
package com.fenlano.bumblebee.redpacket;

/**
 * The new-user guide: red packet, withdraw, then set ring, each shown as a card.
 */
public interface NewUserGuideService {

    /**
     * Where the guide starts.
     */
    enum Step {
        /**
         * DEFAULT is the first step, the one start uses.
         */
        DEFAULT, SET_RING, WITHDRAW, NEW_USER_WITHDRAW_GUIDE
    }

    void startGuide(Step step);

    void showGuideOnTop();

    void setNewUserLoginPending(boolean pending);

    /**
     * Starts the guide from its first step.
     */
    default void start() {
        startGuide(Step.DEFAULT);
    }

    /**
     * Starts the guide at the step.
     */
    default void showStep(Step step) {
        startGuide(step);
    }
}
