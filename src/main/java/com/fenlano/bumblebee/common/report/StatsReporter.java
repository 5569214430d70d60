/*
 * Keeps a process-wide list of page-load listeners with no duplicates, behind synchronized
 * methods. It also sends author follow and unfollow events through StatisticsReporter.
 * reportFollow does not touch the listener list; it builds a new parameter map on each call.
 */
package com.fenlano.bumblebee.common.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that listen for page-load statistics and passes each page load to them.
 */
public class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();
    /**
     * Guarded by this instance's monitor; every method that touches the list is synchronized.
     */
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
        // Null and already-registered listeners are ignored, so a listener registered twice needs
        // only one unregister.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Listener listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    /**
     * A follow or unfollow of an author: reported as personal_page follow/unfollow with the
     * author, the keywords and whether it came from the user page.
     */
    public void reportFollow(String author, String keywords, boolean followed, boolean fromUserPage) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // A null author or keywords becomes "", so every event carries all three keys;
        // from_user_page is sent as "true" or "false".
        params.put("author", author == null ? "" : author);
        params.put("keywords", keywords == null ? "" : keywords);
        params.put("from_user_page", String.valueOf(fromUserPage));
        com.fenlano.bumblebee.common.utils.StatisticsReporter.reportEvent("personal_page", followed ? "follow" : "unfollow", params);
    }
}
