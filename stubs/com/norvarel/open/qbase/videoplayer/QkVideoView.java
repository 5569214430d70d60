/*
 * Stands in for the platform's video view: a plain dark view with a clock instead of a decoder.
 * Once started it reports "prepared" shortly after (a pause before that holds it until resumed)
 * and, unless that paused it, "playing started";
 * then the position every second, and "completed" when the clock reaches the video's length
 * (to listeners: "playing started" again when a looping source starts over).
 */
package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.PlayerListenerAdapter;
import com.norvarel.open.qbase.videoplayer.core.a;
import com.norvarel.open.qbase.videoplayer.core.b;
import com.norvarel.open.qbase.videoplayer.core.d;

import java.util.ArrayList;
import java.util.List;

/**
 * The video surface stand-in. Its clock runs on the main looper.
 */
public class QkVideoView extends FrameLayout implements b {

    /** Milliseconds from start to "prepared". */
    static final long PREPARE_DELAY = 200L;
    /** Milliseconds between two position reports. */
    static final long TICK = 1000L;
    /** Length of every video, in milliseconds (the stand-in has no decoder to read it from). */
    public static long defaultDuration = 15000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<d> listeners = new ArrayList<>();
    private final List<PlayerListenerAdapter> progressListeners = new ArrayList<>();
    private BaseVideoController controller;
    private a intercept;
    private Uri uri;
    private long position;
    private long duration;
    private boolean prepared;
    private boolean playing;
    private boolean completed;
    private boolean loop;
    /** True while "prepared" is due. */
    private boolean preparing;
    /** True when a pause came before "prepared": it is prepared on resume. */
    private boolean held;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            preparing = false;
            prepared = true;
            playing = true;
            duration = defaultDuration;
            if (controller != null) {
                controller.d();
            }
            for (d l : new ArrayList<>(listeners)) {
                l.d();
            }
            // d() may have paused it (a hidden page): then playing starts only on resume.
            if (playing) {
                for (d l : new ArrayList<>(listeners)) {
                    l.g();
                }
            }
            handler.postDelayed(tick, TICK);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(duration, position + TICK);
            if (controller != null) {
                controller.a(position, duration);
            }
            for (d l : new ArrayList<>(listeners)) {
                l.a(position, duration);
            }
            for (PlayerListenerAdapter l : new ArrayList<>(progressListeners)) {
                l.onPlayProgress(position, duration);
            }
            if (position >= duration) {
                complete();
            } else {
                handler.postDelayed(tick, TICK);
            }
        }
    };

    public QkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    void setController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaControl(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Makes the listener the one told of the player's events (replacing the previous one).
     */
    void setListener(d listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Makes the listener the one told of the position (replacing the previous one).
     */
    void setProgressListener(PlayerListenerAdapter listener) {
        progressListeners.clear();
        if (listener != null) {
            progressListeners.add(listener);
        }
    }

    void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Attaches this view to the container and starts the source from the beginning; the
     * intercept may stop it before it prepares.
     */
    void start(Uri source, ViewGroup container) {
        stopClock();
        uri = source;
        position = 0;
        prepared = false;
        playing = false;
        completed = false;
        if (getParent() != container) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (container != null) {
                container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (controller != null) {
            controller.a(uri);
        }
        for (d l : new ArrayList<>(listeners)) {
            l.a(uri);
        }
        if (intercept != null && intercept.b(uri)) {
            return;
        }
        preparing = true;
        handler.postDelayed(prepare, PREPARE_DELAY);
    }

    private void complete() {
        playing = false;
        completed = true;
        if (controller != null) {
            controller.g();
        }
        if (loop) {
            position = 0;
            completed = false;
            playing = true;
            for (d l : new ArrayList<>(listeners)) {
                l.g();
            }
            handler.postDelayed(tick, TICK);
        }
    }

    /**
     * Pauses the clock; before "prepared", holds the video unprepared until resumed.
     */
    void pause() {
        if (preparing) {
            handler.removeCallbacks(prepare);
            preparing = false;
            held = true;
        }
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (controller != null) {
            controller.f();
        }
        for (d l : new ArrayList<>(listeners)) {
            l.f();
        }
    }

    /**
     * Restarts the clock after a pause (from the start after the end).
     */
    void resume() {
        if (held) {
            held = false;
            preparing = true;
            handler.postDelayed(prepare, PREPARE_DELAY);
        }
        if (!prepared || playing) {
            return;
        }
        if (completed) {
            position = 0;
            completed = false;
        }
        playing = true;
        if (controller != null) {
            controller.e();
        }
        for (d l : new ArrayList<>(listeners)) {
            l.e();
        }
        handler.postDelayed(tick, TICK);
    }

    private void stopClock() {
        preparing = false;
        held = false;
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(tick);
    }

    /**
     * Stops the clock and takes the view out of its container.
     */
    void destroy() {
        stopClock();
        playing = false;
        prepared = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        for (d l : new ArrayList<>(listeners)) {
            l.h();
        }
    }

    /**
     * Destroys the view and forgets its listeners and controller.
     */
    void release() {
        destroy();
        for (d l : new ArrayList<>(listeners)) {
            l.i();
        }
        listeners.clear();
        progressListeners.clear();
        setController(null);
    }

    boolean isPlaying() {
        return playing;
    }

    boolean isPrepared() {
        return prepared;
    }

    Uri getUri() {
        return uri;
    }

    @Override
    public void setMediaIntercept(a intercept) {
        this.intercept = intercept;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }
}
