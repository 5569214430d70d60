package com.fenlano.bumblebee.common.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that listen for page-load statistics and passes each page load to them.
 */
public class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Told when a page finished loading.
     */
    public interface Listener {
        void onPageLoaded(String pure, String preload, boolean inited, boolean startPage);
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRegistered(Listener listener) {
        return listeners.contains(listener);
    }

    public synchronized void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Listener listener) {
        listeners.remove(listener);
    }
}
