/*
 * Loops a progress strip by wrapping a ClipDrawable in a full-size ImageView and stepping the
 * drawable's level. startProgress subscribes to a 16 ms RxJava interval that is filtered by
 * ProgressPredicate and delivered on the main thread to ProgressConsumer; shouldTick and
 * advanceProgress take the tick value with matching Predicate and Consumer signatures. The single
 * disposable field holds the one live subscription. Visibility and detach callbacks call start and
 * stop, so the animation runs only while the view is shown.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ClipDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

/**
 * 裁剪ProgressBar
 */

public class ClipProgressBar extends FrameLayout implements Animatable {

    private int progress = 0;
    private ClipDrawable clipDrawable;
    private boolean running;
    private Disposable disposable;

    public ClipProgressBar(@NonNull Context context) {
        super(context);
        MethodBeat.i(785);
        initView();
        MethodBeat.o(785);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(786);
        initView();
        MethodBeat.o(786);
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(787);
        initView();
        MethodBeat.o(787);
    }

    private void initView() {
        MethodBeat.i(788);
        ImageView imageView = new ImageView(getContext());
        clipDrawable = (ClipDrawable) getResources().getDrawable(R.drawable.munity_clip_progress);
        imageView.setImageDrawable(clipDrawable);
        imageView.setBackgroundColor(Color.parseColor("#33ffffff"));
        addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // start does nothing while the view or its window is not visible, and a view not yet
        // attached reports its window visibility as GONE, so during construction this call
        // normally does nothing.
        start();
        MethodBeat.o(788);
    }

    @Override
    public void start() {
        MethodBeat.i(789);
        if (getVisibility() == View.VISIBLE && getWindowVisibility() == View.VISIBLE) {
            startProgress();
            MethodBeat.o(789);
        } else {
            MethodBeat.o(789);
        }
    }

    public void startProgress() {
        MethodBeat.i(790);
        // Disposing any earlier subscription first keeps at most one interval driving the
        // drawable, so repeated starts do not speed it up.
        if (disposable != null) {
            disposable.dispose();
        }
        resetProgress();
        running = true;
        // onBackpressureDrop discards ticks the main thread cannot take yet instead of queueing
        // them, and observeOn moves delivery to the main thread, where the drawable may be
        // touched.
        disposable = Flowable.interval(16L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .filter(new ProgressPredicate(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressConsumer(this));
        MethodBeat.o(790);
    }

    final boolean shouldTick(Long aLong) throws Exception {
        MethodBeat.i(795);
        boolean isVisible = getVisibility() == View.VISIBLE;
        MethodBeat.o(795);
        return isVisible;
    }

    final void advanceProgress(Long aLong) throws Exception {
        MethodBeat.i(794);
        // Wraps at ClipDrawable's maximum level of 10000. The levels run 250, 500, ... 10000, then
        // 250 again, so 40 ticks of 16 ms make one sweep of about 640 ms, and level 0 is skipped
        // after the first wrap.
        if (progress == 10000) {
            progress = 0;
        }
        progress += 250;
        clipDrawable.setLevel(progress);
        MethodBeat.o(794);
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(791);
        super.onDetachedFromWindow();
        stop();
        MethodBeat.o(791);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        MethodBeat.i(792);
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stop();
        } else {
            start();
        }
        MethodBeat.o(792);
    }

    private void resetProgress() {
        progress = 0;
    }

    @Override
    public void stop() {
        MethodBeat.i(793);
        // Resets the counter but not the drawable's level, so the last shown level stays visible
        // until a new subscription ticks.
        resetProgress();
        running = false;
        if (disposable != null) {
            disposable.dispose();
        }
        MethodBeat.o(793);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
