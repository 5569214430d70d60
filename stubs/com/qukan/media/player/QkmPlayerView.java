package com.qukan.media.player;

/**
 * Stand-in for the media player's view; here only its cache setting is used.
 */
public class QkmPlayerView {

    private static String cacheDir;
    private static int cacheSizeMb;

    /**
     * Sets the player's cache folder and size in MB.
     */
    public static void QkmSetCache(String dir, int sizeMb) {
        cacheDir = dir;
        cacheSizeMb = sizeMb;
    }
}
