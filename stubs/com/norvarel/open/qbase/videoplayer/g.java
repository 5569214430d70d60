/*
 * Stands in for the platform's video player (shrunk name g). It plays into a QkVideoView, the
 * stand-in video view with a clock (see there): set the options, source, controller and
 * listeners, attach to a container with a(ViewGroup) and start with k().
 */
package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.PlayerListenerAdapter;
import com.norvarel.open.qbase.videoplayer.core.d;

/**
 * One player, one video view; a new source or container restarts it.
 */
public class g {

    private final QkVideoView videoView;
    private com.norvarel.open.qbase.videoplayer.a.b options;
    private Uri source;
    private ViewGroup container;

    public g(Context context) {
        videoView = new QkVideoView(context);
    }

    /** Sets the play options. */
    public g a(com.norvarel.open.qbase.videoplayer.a.b options) {
        this.options = options;
        videoView.setLoop(options != null && options.loop);
        return this;
    }

    /** Sets the source to play. */
    public g a(Uri source) {
        this.source = source;
        return this;
    }

    /** Lays the controller over the video (replacing the previous one). */
    public g a(BaseVideoController controller) {
        videoView.setController(controller);
        return this;
    }

    /** Sets the listener of the player's events (replacing the previous one). */
    public g a(d listener) {
        videoView.setListener(listener);
        return this;
    }

    /** Sets the listener of the playing position (replacing the previous one). */
    public g a(PlayerListenerAdapter listener) {
        videoView.setProgressListener(listener);
        return this;
    }

    /** Sets the container the video view goes into on k(). */
    public g a(ViewGroup container) {
        this.container = container;
        return this;
    }

    /** Sets whether the sound is off. */
    public g a(boolean mute) {
        if (options != null) {
            options.mute = mute;
        }
        return this;
    }

    /** Puts the video view into the container and starts the source. */
    public void k() {
        videoView.start(source, container);
    }

    /** Resumes after a pause. */
    public void a() {
        videoView.resume();
    }

    /** Pauses. */
    public void b() {
        videoView.pause();
    }

    /** Pauses (same as b()). */
    public void c() {
        videoView.pause();
    }

    /** Stops the clock (same as h() without leaving the container empty). */
    public void d() {
        videoView.pause();
    }

    /** Returns true while the clock runs. */
    public boolean e() {
        return videoView.isPlaying();
    }

    /** Returns true once the source is prepared and not yet destroyed. */
    public boolean f() {
        return videoView.isPrepared() && !videoView.isPlaying();
    }

    /** Returns the playing position in milliseconds. */
    public long g() {
        return videoView.getCurrentPosition();
    }

    /** Stops and takes the video view out of its container. */
    public void h() {
        videoView.destroy();
    }

    /** Stops and forgets listeners and controller. */
    public void i() {
        videoView.release();
    }

    /** Stops (same as h()). */
    public void j() {
        videoView.destroy();
    }
}
