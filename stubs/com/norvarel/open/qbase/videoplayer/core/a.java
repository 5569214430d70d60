/*
 * Stands in for the platform video player's media-intercept interface (shrunk name core.a).
 */
package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;
import android.view.ViewGroup;

/**
 * Asked by the media before it prepares a source or changes state.
 */
public interface a {

    /**
     * Returns true to stop preparing the source.
     */
    boolean b(Uri uri);

    /**
     * Returns true to stop the change to the given state.
     */
    boolean c(int status);

    /**
     * Returns the view the controls are attached to, or null.
     */
    ViewGroup b();
}
