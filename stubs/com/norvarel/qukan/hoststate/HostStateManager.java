/*
 * Stands in for the platform's host-state manager, which frees what it keeps for an item view
 * when the view is recycled. The stand-in keeps nothing for views, so there is nothing to free.
 */
package com.norvarel.qukan.hoststate;

import android.view.View;

/**
 * Per-view host state.
 */
public final class HostStateManager {

    private static final HostStateManager INSTANCE = new HostStateManager();

    private HostStateManager() {
    }

    public static HostStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Frees what is kept for the view under the key (nothing in the stand-in).
     */
    public void release(int key, View view) {
    }
}
