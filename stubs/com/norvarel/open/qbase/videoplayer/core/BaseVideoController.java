/*
 * Stands in for the platform video player's controller base: a FrameLayout laid over the video
 * that receives the player's events.
 */
package com.norvarel.open.qbase.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Controls drawn over the video; the player calls these as its state changes.
 */
public class BaseVideoController extends FrameLayout {

    /**
     * The media this controller drives, set by setMediaControl.
     */
    protected b a;

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by the player with the media the controller is attached to.
     */
    public void setMediaControl(b media) {
        this.a = media;
    }

    /** The controller was reset. */
    public void a() {
    }

    /** Preparing of the source started. */
    public void a(Uri uri) {
    }

    /** The source is prepared and playing started. */
    public void d() {
    }

    /** Buffering started. */
    public void a(int bufferPercentage) {
    }

    /** Buffering ended. */
    public void b(int bufferPercentage) {
    }

    /** Playing was paused. */
    public void f() {
    }

    /** The playing position changed (milliseconds). */
    public void a(long position, long duration) {
    }

    /** Playing reached the end. */
    public void g() {
    }

    /** Playing resumed after a pause. */
    public void e() {
    }

    /** Playing failed. */
    public void a(int errorCode, String errorMsg) {
    }
}
