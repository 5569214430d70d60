/*
 * Answers on API 21 and up by sending a HEADSETHOOK up event to the telecom service's active media
 * session. Then, even if that fails, it schedules StopRingingTask so the ring video stops after a
 * short delay.
 */
package com.fenlano.bumblebee.ring.phone;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.view.KeyEvent;

import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.MainThreadExecutor;
import com.fenlano.bumblebee.ring.callback.OnDoneCallback;
import com.fenlano.bumblebee.ring.ring.RingVideoPlayer;

import java.util.List;

public class MediaSessionAnswerer implements OnDoneCallback {
    @Override
    public void onDone() {
        MethodBeat.i(81);
        try {
            // getActiveSessions needs the component of an enabled notification listener; without
            // one it throws SecurityException, which the catch below absorbs.
            MediaSessionManager manager = (MediaSessionManager) BaseApplication.getInstance().getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (manager != null) {
                ComponentName componentName = new ComponentName(BaseApplication.getInstance(), Above21NotifyMonitorService.class);
                List<MediaController> sessions = manager.getActiveSessions(componentName);
                if (sessions != null && sessions.size() > 0) {
                    for (MediaController controller : sessions) {
                        // Only the session owned by the telecom package receives the key; other
                        // media apps' sessions are skipped.
                        if (controller != null && "com.android.server.telecom".equals(controller.getPackageName())) {
                            controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_HEADSETHOOK));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            // ignored
        }
        // Runs after both catches, so the stop is scheduled even when answering failed; the delay
        // argument is 200L.
        MainThreadExecutor.postDelayed(StopRingingTask.INSTANCE, 200L);
        MethodBeat.o(81);
    }

    /**
     * Package-private and static so StopRingingTask can call it without an answerer instance.
     */
    static final void stopRinging() {
        MethodBeat.i(82);
        RingVideoPlayer.getInstance().stop();
        MethodBeat.o(82);
    }
}
