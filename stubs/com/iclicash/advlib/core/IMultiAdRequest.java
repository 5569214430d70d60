package com.iclicash.advlib.core;

/**
 * Stand-in for the iclicash ad SDK's ad request: loads the ad the parameters describe.
 */
public interface IMultiAdRequest {

    /**
     * Loads the ad and answers the parameters' load listener on the main thread.
     */
    void invokeADV(AdRequestParam param);
}
