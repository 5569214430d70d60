/*
 * Callback with separate result and error methods, each taking success, code and data.
 */
package com.fenlano.bumblebee.redpacket;

public interface RedPacketCallback {
    void onResult(boolean success, int code, Object data);

    void onError(boolean success, int code, Object data);
}
