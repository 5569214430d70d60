/*
 * Runs a pausable countdown that calls onTick roughly every countDownInterval and calls onFinish
 * once an end time measured on SystemClock.elapsedRealtime has passed. start sets endTime and
 * posts message 1 to TickHandler, which recomputes the time left on each message and posts the
 * next one itself. pause saves remainingTime and makes the handler stop rescheduling. resume sets
 * endTime to now plus that saved time and posts again. handleMessage and the synchronized start
 * share the timer's monitor.
 */
package com.fenlano.bumblebee.video.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

/**
 * 计时器
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public abstract class CountdownTimer {
    /**
     * 总时长
     */
    private long millisInFuture;
    /**
     * 间隔
     */
    private final long countDownInterval;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 剩余时间
     */
    private long remainingTime;
    /**
     * 是否取消
     */
    private boolean cancelled = false;
    /**
     * 是否暂停
     */
    private boolean paused = false;

    // Created with the constructing thread's Looper, so that thread must have one, and onTick and
    // onFinish run on it.
    private Handler handler = new TickHandler(this);

    /**
     * Construct a CountdownTimer object
     *
     * @param millisInFuture    倒计时时间
     * @param countDownInterval 间隔
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 计时取消计时
     */
    public final void cancel() {
        handler.removeMessages(1);
        cancelled = true;
    }

    /**
     * 开始倒计时
     *
     * @return 当前计时器
     */
    public synchronized final CountdownTimer start() {
        // A zero or negative duration calls onFinish at once, on the caller's thread, and posts
        // nothing.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            // Example: 10000 ms with a 1000 ms interval gives a first onTick of about 10000, then
            // about 9000, and so on. Once less than 1000 remains, the handler waits out the rest
            // before onFinish.
            endTime = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
            cancelled = false;
            paused = false;
        }
        return this;
    }

    /**
     * 暂停
     *
     * @return 当前剩余时长
     */
    public long pause() {
        // Repeated pauses keep the first saved value. Pending messages are not removed; the
        // handler sees paused and returns without posting another.
        if (!paused) {
            remainingTime = endTime - SystemClock.elapsedRealtime();
            paused = true;
        }
        return remainingTime;
    }

    /**
     * 恢复计时
     *
     * @return 剩余时长
     */
    public long resume() {
        if (paused) {
            endTime = remainingTime + SystemClock.elapsedRealtime();
            paused = false;
            // Removing any pending message 1 before posting keeps a single tick chain running.
            handler.removeMessages(1);
            handler.sendMessage(handler.obtainMessage(1));
        }
        return remainingTime;
    }

    /**
     * @return 是否暂停
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * @return 是否结束
     */
    public boolean isFinished() {
        // Before start, endTime is 0, so this is true. pause does not move endTime, so while
        // paused it compares the pre-pause end time with now.
        return (millisInFuture <= 0 || (endTime - SystemClock.elapsedRealtime()) <= 0);
    }

    /**
     * 重设总时长
     *
     * @param millisInFuture 时长
     */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        endTime = 0;
        remainingTime = 0;
        paused = false;
        cancelled = false;
        // Clears every pending message, leaving the timer stopped until start is called again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @return 剩余时长
     */
    public long getRemainingTime() {
        // Only pause and setMillisInFuture write this, so it is not a live value while the timer
        // runs.
        return remainingTime;
    }

    /**
     * 每端计时执行回调
     *
     * @param millisUntilFinished 剩余时长
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 计时结束回调
     */
    public abstract void onFinish();

    /**
     * 工作Handler
     */
    private static class TickHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep the timer alive; once the timer is
         * collected, handleMessage finds null and the chain ends.
         */
        private final WeakReference<CountdownTimer> timerRef;

        public TickHandler(CountdownTimer countdownTimer) {
            MethodBeat.i(1103);
            timerRef = new WeakReference<>(countdownTimer);
            MethodBeat.o(1103);
        }

        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(1104);
            super.handleMessage(msg);

            if (timerRef == null || timerRef.get() == null) {
                MethodBeat.o(1104);
                return;
            }
            final CountdownTimer timer = timerRef.get();
            synchronized (timer) {
                if (timerRef.get().paused) {
                    MethodBeat.o(1104);
                    return;
                }
                final long millisLeft = timerRef.get().endTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    timerRef.get().cancel();
                    timerRef.get().onFinish();
                } else if (millisLeft < timerRef.get().countDownInterval) {
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    timerRef.get().onTick(millisLeft);

                    // The delay counts from before onTick, so the callback's own run time is taken
                    // out, and overruns skip whole intervals. Example: interval 1000 and an onTick
                    // taking 2300 give -1300, raised to -300 and then 700.
                    long delay = lastTickStart + timerRef.get().countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += timerRef.get().countDownInterval;

                    // An onTick that calls cancel stops the chain here.
                    if (!timerRef.get().cancelled) {
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
            MethodBeat.o(1104);
        }
    }
}
