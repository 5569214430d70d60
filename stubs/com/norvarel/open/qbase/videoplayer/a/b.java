/*
 * Stands in for the platform video player's play options (shrunk name a.b) and their builder.
 */
package com.norvarel.open.qbase.videoplayer.a;

/**
 * Play options: i is the aspect mode (1 fills the view, 0 fits the video in it).
 */
public class b {

    public int i;
    /** Flags set by the builder's no-argument calls, kept for the player to read. */
    public boolean autoPlay;
    public boolean loop;
    public boolean mute;
    public boolean debug;
    public boolean fullScreen;
    public int decoder;

    /**
     * Builds options. The no-argument calls switch one flag on; d() makes the options.
     */
    public static class a {
        private final b options = new b();

        /** Plays as soon as prepared. */
        public a b() {
            options.autoPlay = true;
            return this;
        }

        /** Sets the decoder kind. */
        public a a(int decoder) {
            options.decoder = decoder;
            return this;
        }

        /** Turns debug logging on or off. */
        public a b(boolean debug) {
            options.debug = debug;
            return this;
        }

        /** Plays the source in a loop. */
        public a c() {
            options.loop = true;
            return this;
        }

        /** Plays without sound. */
        public a a() {
            options.mute = true;
            return this;
        }

        /** Sets whether the video opens full screen. */
        public a a(boolean fullScreen) {
            options.fullScreen = fullScreen;
            return this;
        }

        /** Returns the options built. */
        public b d() {
            return options;
        }
    }
}
