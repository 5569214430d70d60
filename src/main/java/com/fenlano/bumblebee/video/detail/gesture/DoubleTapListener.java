package com.fenlano.bumblebee.video.detail.gesture;

import android.view.MotionEvent;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 自定义OnTouchListener，用于模拟双击事件
 */
public abstract class DoubleTapListener implements View.OnTouchListener {
    /**
     * 单击确认延迟（毫秒）
     */
    private static final int DOUBLE_TAP_DEFAULT_DELAY = 250;

    /**
     * 点击次数
     */
    private int tapCount = 0;
    /**
     * 上次点击时间
     */
    private long lastTapTime = 0;

    /**
     * 点击超时的disposable
     */
    private Disposable timerDisposable;

    /**
     * Only ACTION_UP is counted, so a tap is timed from finger release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final long currentTime = System.currentTimeMillis();
            // 两次点击的时间间隔
            final long duration = currentTime - lastTapTime;
            // 大于了两次点击时间，点击次数复位为0，否则不动。
            if (duration > DOUBLE_TAP_DEFAULT_DELAY) {
                // Taps more than 250 ms apart start a new sequence.
                tapCount = 0;
            }
            tapCount = tapCount + 1;
            lastTapTime = currentTime;
            // The single tap is confirmed only if no second tap arrives within 250 ms.
            if (tapCount == 1) {
                // 第一次点击，设置第一次点击倒计时
                cancelPendingTap(); // 先取消上一次的
                // A second tap more than 250 ms after the first starts a new sequence instead of
                // triggering onDoubleTap.
                timerDisposable = Observable.timer(DOUBLE_TAP_DEFAULT_DELAY, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TapTimeoutConsumer(this, v, event));
            } else if (tapCount >= 2) {
                // 后续点击，取消单击回调并触发双击
                cancelPendingTap();
                // tapCount is not reset, so every further tap within 250 ms of the previous one
                // fires onDoubleTap again.
                onDoubleTap(v, event);
            }

        }
        // Returning true consumes every touch event, so the view's own touch handling does not
        // run.
        return true;
    }

    /**
     * 点击超时的回调
     *
     * @param v     点击的View
     * @param event 点击事件
     * @param aLong 计时器发出的值
     * @throws Exception 抛出异常
     */
    final void onTimerFired(View v, MotionEvent event, Long aLong) throws Exception {
        onSingleTap(v, event);
    }

    /**
     * 双击事件发生
     *
     * @param v     点击的View
     * @param event 点击事件
     */
    public abstract void onDoubleTap(View v, MotionEvent event);

    /**
     * 单击事件发生
     *
     * @param v     点击的View
     * @param event 点击事件
     */
    public abstract void onSingleTap(View v, MotionEvent event);

    /**
     * 取消上次点击
     */
    private void cancelPendingTap() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

}
