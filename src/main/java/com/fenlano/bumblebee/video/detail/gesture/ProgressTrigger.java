/*
 * Calls onTrigger once, the first time reported playback progress passes thresholdPercent of the
 * duration; after that, triggered stays true, so later progress never fires it again.
 */
package com.fenlano.bumblebee.video.detail.gesture;

import com.norvarel.open.qbase.videoplayer.core.PlayerListenerAdapter;

/**
 * 播放进度首次超过阈值百分比时回调一次
 */
public abstract class ProgressTrigger extends PlayerListenerAdapter {
    private int thresholdPercent = 10;
    private boolean triggered;

    public abstract void onTrigger();

    @Override
    public void onPlayProgress(long position, long duration) {
        // The percent uses whole-number division, so position 10900 of duration 100000 gives 10,
        // which is not above 10 and does not trigger.
        checkProgress(100 * position / duration);
    }

    private void checkProgress(long progress) {
        if (progress > thresholdPercent && !triggered) {
            triggered = true;
            onTrigger();
        }
    }
}
