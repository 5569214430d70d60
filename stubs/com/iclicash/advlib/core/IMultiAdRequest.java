/*
 * Stand-in for the iclicash ad SDK's ad request (com.iclicash.advlib.core.IMultiAdRequest).
 */
package com.iclicash.advlib.core;

public interface IMultiAdRequest {

    /**
     * Requests the ad the parameters describe; the answer goes to their load listener.
     */
    void invokeADV(AdRequestParam param);
}
