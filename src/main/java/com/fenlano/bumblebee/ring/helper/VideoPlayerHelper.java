/*
 * Singleton that plays one video URL into a ViewGroup through the player type g. play records the
 * container and creates the player and its options on first use, then playUrl attaches and starts
 * playback. Playback only starts when the container does not already hold a QkVideoView. stop
 * tears the player down and hides the container.
 */
package com.fenlano.bumblebee.ring.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.framework.core.common.App;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.norvarel.open.qbase.videoplayer.b.e;
import com.norvarel.open.qbase.videoplayer.core.d;
import com.norvarel.open.qbase.videoplayer.g;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * @brief 视频播放
 */

public class VideoPlayerHelper {

    private g player;
    private com.norvarel.open.qbase.videoplayer.a.b playerOptions;
    /**
     * Last container passed to play; hasVideoView and stop both read it.
     */
    private ViewGroup container;

    private final static class SingletonHolder {
        private final static VideoPlayerHelper INSTANCE;

        static {
            MethodBeat.i(296);
            INSTANCE = new VideoPlayerHelper();
            MethodBeat.o(296);
        }
    }

    public static VideoPlayerHelper getInstance() {
        MethodBeat.i(297);
        VideoPlayerHelper instance = SingletonHolder.INSTANCE;
        MethodBeat.o(297);
        return instance;
    }

    private VideoPlayerHelper() {}

    /**
     * The player and options are created once and then reused. The container is replaced on every
     * call, so later calls act on the newest one.
     */
    private void initPlayer(Context context, ViewGroup container) {
        MethodBeat.i(298);
        if (player == null) {
            player = new g(context);
        }
        if (playerOptions == null) {
            playerOptions = new com.norvarel.open.qbase.videoplayer.a.b.a()
                    .b()
                    .a(1)
                    .b(App.isDebug())
                    .c()
                    .a()
                    .a(false)
                    .d();
        }

        this.container = container;
        MethodBeat.o(298);
    }

    public void play(Context context, String url, ViewGroup container) {
        MethodBeat.i(299);
        initPlayer(context, container);
        playUrl(url);
        MethodBeat.o(299);
    }

    /**
     * Expects play to have run first so that player, playerOptions and container are set.
     * Otherwise player is null here.
     */
    public void playUrl(String horizontalVideoUrl) {
        MethodBeat.i(300);

        // Acts as a re-entry guard: if the container already holds a QkVideoView, or the URL is
        // null or empty, the call does nothing. For example, a second play into the same container
        // is skipped.
        if (!hasVideoView() && !TextUtils.isEmpty(horizontalVideoUrl)) {
            player.a(playerOptions);
            player.a(e.b(horizontalVideoUrl));
            player.a(container);
            // The anonymous d subclass keeps the default behaviour through super.d() and then
            // calls player.a(true) again.
            player.a(new d() {
                @Override
                public void d() {
                    MethodBeat.i(295);
                    super.d();

                    player.a(true);

                    MethodBeat.o(295);
                }
            });
            player.a(true);
            player.k();

        }
        MethodBeat.o(300);
    }

    /**
     * Returns false when no player was ever created; otherwise the result is true when either e()
     * or f() is true.
     */
    public boolean isPlaying() {
        MethodBeat.i(301);
        boolean playing = player != null && (player.e() || player.f());
        MethodBeat.o(301);
        return playing;
    }

    /**
     * Does nothing before the first play. Otherwise it makes the four player calls in this order
     * and hides the container, but it does not remove its children.
     */
    public void stop() {
        MethodBeat.i(302);
        if (player != null) {
            player.c();
            player.j();
            player.d();
            player.h();

            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
        MethodBeat.o(302);
    }

    /**
     * Checks only direct children of the container, and returns false when the container is null.
     * Every return is preceded by the matching MethodBeat.o(303).
     */
    public boolean hasVideoView() {
        MethodBeat.i(303);
        if (container != null) {
            int count = container.getChildCount();
            for (int i = 0 ; i < count; i++) {
                if (container.getChildAt(i) instanceof QkVideoView) {
                    MethodBeat.o(303);
                    return true;
                }
            }
            MethodBeat.o(303);
            return false;
        } else {
            MethodBeat.o(303);
            return false;
        }
    }

}
