package com.fenlano.bumblebee.ring.ring;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Sets a video as the phone's call ring. Written here with the calls the video feed makes; the
 * ring-setting issue adds the download and apply steps behind setRing.
 */
public class RingSetManager {

    private static final RingSetManager INSTANCE = new RingSetManager();

    /**
     * True while a ring request waits for its result (set by setRing, taken by the feed when it
     * shows again).
     */
    public boolean waitingResult;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private String pendingUrl;
    private String pendingTitle;
    private String pendingRingId;

    public static RingSetManager getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the screen the ring is set from.
     */
    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Asks to set the video at the url as the call ring.
     */
    public void setRing(String url, String title, String ringId) {
        pendingUrl = url;
        pendingTitle = title;
        pendingRingId = ringId;
        waitingResult = true;
    }

    /**
     * Takes the result of the last request (the request is then forgotten).
     */
    public void handleResult() {
        pendingUrl = null;
        pendingTitle = null;
        pendingRingId = null;
    }

    /**
     * Checks whether a request is left without result and drops it.
     */
    public void checkResult() {
        if (!waitingResult) {
            handleResult();
        }
    }
}
