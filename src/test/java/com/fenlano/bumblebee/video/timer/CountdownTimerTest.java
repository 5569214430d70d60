/*
 * Checks CountdownTimer's pause, resume and cancel against Robolectric's main looper, whose clock
 * moves only when advance runs it, so each tick lands at an exact time. Every test builds a timer
 * with a 1000 ms interval that records each onTick value in ticks and sets finished on onFinish,
 * then compares the whole tick list with the expected sequence.
 */
package com.fenlano.bumblebee.video.timer;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CountdownTimer's rule: a pause keeps the time left, and a resume counts on from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    /**
     * Remaining milliseconds passed to onTick, in the order the ticks arrived.
     */
    private final List<Long> ticks = new ArrayList<>();
    private boolean finished;

    private static void advance(long millis) {
        // Runs every message due within the span, moving the looper clock forward by millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A timer of the given length ticking each second, whose ticks and end are recorded. */
    private CountdownTimer timer(long millisInFuture) {
        return new CountdownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished = true;
            }
        };
    }

    @Test
    public void pauseKeepsRestAndResumeCountsOnFromIt() {
        CountdownTimer timer = timer(3000L);
        timer.start();
        advance(1000);
        // Starting ticks at once with 3000; one second on comes 2000.
        assertEquals(Arrays.asList(3000L, 2000L), ticks);

        // pause() returns the 2000 ms left.
        assertEquals(2000L, timer.pause());
        advance(10000);
        // Ten seconds paused add no tick and don't finish the timer.
        assertEquals(2, ticks.size());
        assertFalse(finished);

        assertEquals(2000L, timer.resume());
        advance(1000);
        // resume() ticks at once with the kept 2000, then 1000 a second later.
        assertEquals(Arrays.asList(3000L, 2000L, 2000L, 1000L), ticks);
        assertFalse(finished);
        advance(1000);
        // The end comes one interval after the 1000 tick.
        assertTrue(finished);
    }

    @Test
    public void pauseAndResumeWithinOneTickKeepOneTickEachInterval() {
        CountdownTimer timer = timer(10000L);
        timer.start();
        advance(500);
        timer.pause();
        timer.resume();
        advance(2000);
        // Paused at 500 ms the rest is 9500; the resume ticks it at once, then 8500 and 7500
        // follow a full second apart.
        assertEquals(Arrays.asList(10000L, 9500L, 8500L, 7500L), ticks);
    }

    @Test
    public void cancelStopsTicks() {
        CountdownTimer timer = timer(3000L);
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        timer.cancel();
        advance(5000);
        // Only the tick from start arrives; after cancel neither ticks nor onFinish come.
        assertEquals(Arrays.asList(3000L), ticks);
        assertFalse(finished);
    }
}
