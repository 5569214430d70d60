/*
 * Stands in for the platform video player's progress listener adapter.
 */
package com.norvarel.open.qbase.videoplayer.core;

/**
 * Receives the playing position; does nothing until overridden.
 */
public class PlayerListenerAdapter {

    /**
     * Called with the position and length in milliseconds on every clock tick.
     */
    public void onPlayProgress(long position, long duration) {
    }
}
