/*
 * Stands in for the platform video player's media-control interface (shrunk name core.b): what a
 * controller may ask of the media it is attached to.
 */
package com.norvarel.open.qbase.videoplayer.core;

/**
 * The media a controller drives.
 */
public interface b {

    /**
     * Sets the intercept asked before the media prepares or changes state.
     */
    void setMediaIntercept(a intercept);

    /**
     * Returns the length of the media in milliseconds (0 before it is prepared).
     */
    long getDuration();

    /**
     * Returns the playing position in milliseconds.
     */
    long getCurrentPosition();
}
