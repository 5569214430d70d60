/*
 * Process-wide singleton that shows a ring video full screen in a floating window. play builds a
 * RingVideoView for the path and shows it through a FloatWindowHelper sized by buildPlayerConfig.
 * stop halts VideoPlayerHelper playback and dismisses the window. buildPlayerConfig reads the
 * context that play stores, so play must set it first.
 */
package com.fenlano.bumblebee.ring.ring;

import android.content.Context;
import android.text.TextUtils;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.window.DisplayInfo;
import com.fenlano.bumblebee.common.window.floating.FloatViewParams;
import com.fenlano.bumblebee.common.window.floating.FloatWindowHelper;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.helper.VideoPlayerHelper;
import com.fenlano.bumblebee.ring.widgets.RingVideoView;

public class RingVideoPlayer {
  private FloatWindowHelper videoPlayer;
  private Context context;

  private RingVideoPlayer() {
  }

  /**
   * The holder class gives lazy, thread-safe creation: INSTANCE is built when getInstance first
   * touches the holder, under the JVM's class initialization lock.
   */
  private static class SingletonHolder {
    private static final RingVideoPlayer INSTANCE;

    static {
      MethodBeat.i(176);
      INSTANCE = new RingVideoPlayer();
      MethodBeat.o(176);
    }
  }

  public static RingVideoPlayer getInstance() {
    MethodBeat.i(177);
    RingVideoPlayer ringVideoPlayer = SingletonHolder.INSTANCE;
    MethodBeat.o(177);
    return ringVideoPlayer;
  }

  public void play(Context context, String ringPath) {
    MethodBeat.i(178);
    this.context = context;
    // Nothing is shown unless a value is stored under key_mp4_path; a missing or empty value
    // returns early.
    String storedPath = PreferenceHelper.getInstance().getStringOrNull("key_mp4_path");
    if (TextUtils.isEmpty(storedPath)) {
      MethodBeat.o(178);
      return;
    }
    // A window already on screen or a video already playing blocks a second show, so overlapping
    // calls keep the first player.
    if ((videoPlayer != null && videoPlayer.isShowing())
        || VideoPlayerHelper.getInstance().isPlaying()) {
      MethodBeat.o(178);
      return;
    }
    RingVideoView videoView = new RingVideoView(context, ringPath);
    // A leftover helper, such as one that stop dismissed without clearing, is dismissed again and
    // replaced by a fresh one.
    if (videoPlayer != null) {
      videoPlayer.dismiss();
      videoPlayer = null;
    }
    videoPlayer = new FloatWindowHelper();
    videoPlayer.show(context, 12, videoView, buildPlayerConfig());
    MethodBeat.o(178);
  }

  public void stop() {
    MethodBeat.i(179);
    VideoPlayerHelper.getInstance().stop();
    // The reference is kept here; the next play dismisses it again and builds a new helper.
    if (videoPlayer != null) {
      videoPlayer.dismiss();
    }
    MethodBeat.o(179);
  }

  private FloatViewParams buildPlayerConfig() {
    MethodBeat.i(180);
    FloatViewParams floatViewParams = new FloatViewParams();
    // Width, maxWidth and height take the full screen size and the origin is 0,0, so the view
    // covers the display; on a 1080 by 2160 screen, width and maxWidth are 1080 and height is
    // 2160.
    int w = DisplayInfo.getScreenWidth(context);
    int h = DisplayInfo.getScreenHeight(context, false);
    int statusH = DisplayInfo.getStatusBarHeight(context);
    floatViewParams.screenWidth = w;
    floatViewParams.screenHeight = h;
    floatViewParams.x = 0;
    floatViewParams.y = 0;
    floatViewParams.width = w;
    floatViewParams.maxWidth = w;
    floatViewParams.height = h;
    floatViewParams.statusBarHeight = statusH;
    MethodBeat.o(180);
    return floatViewParams;
  }
}
