/*
 * Counts a lap on lapTimer and keeps progressTime as the ms already counted, so a pause, a new lap
 * length or setProgressTime picks up from the same point. When the lap ends, onTimerComplete is
 * called. A second timer, waitTimer, counts a separate wait and ends with onCountdownEnd. Through
 * isCounting, started and finished decide whether start resumes the lap or begins a fresh one.
 * Dragging moves the view by changing its left and bottom margins, clamped to the parent, and
 * saves them to preferences when the drag ends; a touch that never passes the slop counts as a
 * click.
 */
package com.fenlano.bumblebee.video.timer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.bumblebee.common.utils.SpUtils;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.timer.CountdownTimer;
import com.fenlano.bumblebee.video.timer.manager.TimerPageListener;

/**
 * The floating reading timer: counts a lap down on a {@link CountdownTimer} and tells its
 * listener when the lap ends; can also count down a wait before the next lap. It can be dragged
 * about its parent (its place is kept in preferences as left and bottom margins) and tapped.
 */
public class TimerView extends FrameLayout {

    private static final long TICK = 1000L;

    private final View backgroundView;
    private final ImageView redBagView;
    private final TextView tvTaskStatus;
    private final TextView tvTimerValue;
    /**
     * How far in pixels a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;

    private TimerPageListener listener;
    private CountdownTimer lapTimer;
    private CountdownTimer waitTimer;
    /** Length of one lap, in ms. */
    private long lapMillis = 30000L;
    /** Time already counted in the current lap, in ms. */
    private long progressTime;
    private boolean started;
    /**
     * Set when a lap runs out and cleared when a new one starts; while it is set, isCounting is
     * false, so start begins a new lap.
     */
    private boolean finished;

    private float downX;
    private float downY;
    private int downLeft;
    private int downBottom;
    private boolean dragging;

    public TimerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_view_timer, this, true);
        backgroundView = findViewById(R.id.timer_bg);
        redBagView = findViewById(R.id.iv_timer_red_bag);
        tvTaskStatus = findViewById(R.id.tv_timer_task_status);
        tvTimerValue = findViewById(R.id.tv_timer_value);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        showSeconds(lapMillis);
    }

    public void setListener(TimerPageListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the length of a lap in seconds; the lap under way keeps its length.
     */
    public void setTimerValue(int seconds) {
        // Multiplied as a long so that large second counts do not overflow an int.
        lapMillis = seconds * 1000L;
        // While a lap is counting, its display is left to the lap timer's ticks.
        if (!isCounting()) {
            showSeconds(lapMillis - progressTime);
        }
    }

    /**
     * Starts a lap from the progress time, or counts on the lap under way if it was paused.
     */
    public void start() {
        if (isCounting()) {
            resume();
            return;
        }
        // A progress at or past the lap length restarts the lap from 0. With lapMillis 30000 and
        // progressTime 12000 the new timer runs 18000 ms; with progressTime 30000 it runs the full
        // 30000.
        if (progressTime >= lapMillis) {
            progressTime = 0;
        }
        if (lapTimer != null) {
            lapTimer.cancel();
        }
        started = true;
        finished = false;
        lapTimer = new CountdownTimer(lapMillis - progressTime, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is rebuilt from the time left: a 30000 ms lap with 18000 left gives
                // 12000 counted.
                progressTime = lapMillis - millisUntilFinished;
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                progressTime = 0;
                finished = true;
                showSeconds(0);
                if (listener != null) {
                    listener.onTimerComplete();
                }
            }
        };
        lapTimer.start();
    }

    /**
     * Stops counting the lap under way, keeping the time counted.
     */
    public void pause() {
        if (isCounting() && !lapTimer.isPaused()) {
            // The value pause() returns is taken as the time left, so progressTime becomes the
            // time counted. A later setProgressTime is ignored, because the paused lap still
            // counts as under way.
            progressTime = lapMillis - lapTimer.pause();
        }
    }

    /**
     * Counts the paused lap on.
     */
    public void resume() {
        if (isCounting() && lapTimer.isPaused()) {
            lapTimer.resume();
        }
    }

    /**
     * Stops both counts and forgets the listener.
     */
    public void release() {
        if (lapTimer != null) {
            lapTimer.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        // Once the listener is dropped, nothing more is reported to the page; started and finished
        // keep their values.
        listener = null;
    }

    /**
     * Whether a lap was ever started.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Whether the last lap has run to its end and no new one was started.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * The time counted in the lap under way, in ms.
     */
    public long getCurrentProgressTime() {
        return progressTime;
    }

    /**
     * Sets the time already counted in the next lap, in ms.
     */
    public void setProgressTime(long progressTime) {
        if (!isCounting()) {
            // Negative values are clamped to 0, and the call does nothing while a lap is counting.
            this.progressTime = Math.max(0, progressTime);
            showSeconds(lapMillis - this.progressTime);
        }
    }

    /**
     * Counts down a wait of the given ms, showing it, and then tells the listener.
     */
    public void startCountdown(int timeMillis) {
        // A new wait replaces any wait already running; the lap timer is not touched.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        waitTimer = new CountdownTimer(timeMillis, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // When the wait ends, the display goes back to a full lap, ready for the next
                // start.
                showSeconds(lapMillis);
                if (listener != null) {
                    listener.onCountdownEnd();
                }
            }
        };
        waitTimer.start();
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public ImageView getRedBagView() {
        return redBagView;
    }

    public TextView getTvTaskStatusView() {
        return tvTaskStatus;
    }

    /**
     * Drags the view within its parent, or taps it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging moves margins, so any other kind of layout params falls back to the default
        // touch handling.
        if (!(getLayoutParams() instanceof MarginLayoutParams)) {
            return super.onTouchEvent(event);
        }
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downLeft = params.leftMargin;
                downBottom = params.bottomMargin;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A move within the touch slop keeps the touch a tap; once dragging has begun,
                // small moves are no longer ignored.
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                ViewGroup parent = (ViewGroup) getParent();
                // The view may move from 0 to the parent's size minus its own: a parent 1080 px
                // wide and a view 200 px wide allow left margins from 0 to 880. With no parent,
                // only 0 bounds it.
                int maxLeft = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getWidth() - getWidth());
                int maxBottom = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getHeight() - getHeight());
                params.leftMargin = Math.min(maxLeft, Math.max(0, downLeft + Math.round(dx)));
                // Screen y grows downward while the bottom margin grows upward, so dy is
                // subtracted: downBottom 200 and a 50 px move down give 150.
                params.bottomMargin = Math.min(maxBottom, Math.max(0, downBottom - Math.round(dy)));
                setLayoutParams(params);
                if (listener != null) {
                    listener.onTimerMoved();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Only a finished drag is saved; the two keys hold the left and bottom
                    // margins.
                    SpUtils.putInt(getContext().getApplicationContext(), "community_read_timer_position_x", params.leftMargin);
                    SpUtils.putInt(getContext().getApplicationContext(), "community_read_timer_position_y", params.bottomMargin);
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither clicks nor saves; the margins set during its moves
                // stay in effect.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A tap tells the listener.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onTimerClick();
        }
        return true;
    }

    /**
     * A lap under way, counting or paused.
     */
    private boolean isCounting() {
        return started && !finished && lapTimer != null;
    }

    private void showSeconds(long millis) {
        // Rounds up to whole seconds and never shows a negative value: 1500 ms shows 2, 1000 ms
        // shows 1, and 0 or less shows 0.
        tvTimerValue.setText(getResources().getString(R.string.munity_timer_seconds, (Math.max(0, millis) + 999) / 1000));
    }
}
