package com.inno.innosdk.pb;

/**
 * Stand-in for the Inno device SDK's entry: only its sub-channel callback type is used.
 */
public class InnoMain {

    /**
     * Receives the attribution sub-channel.
     */
    public interface SubChannelReturn {
        void getResult(String subChannel);
    }
}
