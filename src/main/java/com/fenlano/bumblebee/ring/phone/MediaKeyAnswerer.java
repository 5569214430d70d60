/*
 * Fallback answerer for platforms below API 21. It dispatches a HEADSETHOOK key press to the
 * system through AudioManager and does not stop the video itself.
 */
package com.fenlano.bumblebee.ring.phone;

import android.media.AudioManager;
import android.view.KeyEvent;

import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.callback.OnDoneCallback;

public class MediaKeyAnswerer implements OnDoneCallback {

    @Override
    public void onDone() {
        MethodBeat.i(80);
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(BaseApplication.getInstance().AUDIO_SERVICE);
        KeyEvent keyDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        // Down is dispatched before up so the pair reads as one complete press.
        audioManager.dispatchMediaKeyEvent(keyDownEvent);
        audioManager.dispatchMediaKeyEvent(keyUpEvent);
        MethodBeat.o(80);
    }
}
