/*
 * Stands in for the platform video player's listener (shrunk name core.d): an abstract class whose
 * callbacks do nothing until overridden.
 */
package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

/**
 * Player events. Every callback is a no-op here.
 */
public abstract class d {

    /** Buffering started at the given percentage. */
    public void a(int bufferPercentage) {
    }

    /** The source is prepared (its first picture is ready). */
    public void d() {
    }

    /** Preparing of the source started. */
    public void a(Uri uri) {
    }

    /** Buffering ended at the given percentage. */
    public void b(int bufferPercentage) {
    }

    /** The playing position changed (milliseconds). */
    public void a(long position, long duration) {
    }

    /** Playing was paused. */
    public void f() {
    }

    /** Playing of the source started from its beginning (after d(), and at each loop). */
    public void g() {
    }

    /** Playing resumed after a pause. */
    public void e() {
    }

    /** The player was destroyed. */
    public void h() {
    }

    /** The screen mode changed. */
    public void a(boolean fullScreen) {
    }

    /** The player was released. */
    public void i() {
    }

    /** Playing failed. */
    public void a(int errorCode, String errorMsg) {
    }
}
