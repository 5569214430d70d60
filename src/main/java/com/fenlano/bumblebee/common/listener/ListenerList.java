/*
 * A generic listener list with no duplicates, guarded by locking on the list itself. Subclasses
 * must hold that same lock while they iterate the list.
 */
package com.fenlano.bumblebee.common.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners that a dispatcher calls; the subclass walks {@link #listeners} under its
 * lock.
 */
public class ListenerList<T> {

    protected final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        synchronized (listeners) {
            // contains uses equals, so a listener equal to one already in the list is not added a
            // second time.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public boolean isRegistered(T listener) {
        synchronized (listeners) {
            return listeners.contains(listener);
        }
    }

    /**
     * Removes every listener.
     */
    public void unregister() {
        // The list is cleared under the same lock, so a subclass iterating under the lock never
        // sees it change partway through.
        synchronized (listeners) {
            listeners.clear();
        }
    }
}
