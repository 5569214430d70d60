/*
 * Shows a timed double-tap hint over its parent. The constructor inflates the layout with the view
 * hidden and queues a DoubleClickGuideRunnable built with this view to run after 3000 ms.
 * startAnimation fades the view in over 250 ms. At the same time it starts one AnimatorSet that
 * plays three hand-and-ring pulses and then a fade-out. The fade-in makes the view visible as it
 * starts, and the fade-out removes the view from its parent when it ends; the set is kept in a
 * field so that detaching from the window can cancel it.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

/**
 * 双击引导温馨提示
 */

public class DoubleClickGuideView extends RelativeLayout {

    /**
     * Inner ring, outer ring, pressing hand and hint text, found by id in the inflated layout; the
     * ring and hand animators built later target these fields.
     */
    private ImageView ringInner;
    private ImageView ringOuter;
    private ImageView guideHand;
    private TextView guideText;

    /**
     * Kept so onDetachedFromWindow can cancel it; null until startAnimation runs, and each call
     * replaces it.
     */
    private AnimatorSet animatorSet;

    public DoubleClickGuideView(Context context) {
        this(context, null);
    }

    public DoubleClickGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(875);
        // Views are looked up before the delayed start is queued, since the animators built later
        // read these fields.
        initViews();
        scheduleGuide();
        MethodBeat.o(875);
    }

    private void initViews() {
        MethodBeat.i(876);
        //加载layout
        LayoutInflater.from(getContext()).inflate(R.layout.munity_view_double_click_guide, this);
        ringInner = findViewById(R.id.iv_ring_inner);
        ringOuter = findViewById(R.id.iv_ring_outer);
        guideHand = findViewById(R.id.iv_guide_hand);
        guideText = findViewById(R.id.tv_guide_text);
        // Starts GONE so nothing shows during the 3000 ms wait; the fade-in's start listener
        // switches it to VISIBLE.
        setVisibility(GONE);
        MethodBeat.o(876);
    }

    private void scheduleGuide() {
        MethodBeat.i(877);
        postDelayed(new DoubleClickGuideRunnable(this), 3000);
        MethodBeat.o(877);
    }

    /**
     * 开始动画
     */
    final void startAnimation() {
        MethodBeat.i(883);
        // The fade-in and the timed set both start at time zero: alpha reaches 1 at 250 ms, while
        // the first pulse waits until 1000 ms, so the hint is fully shown before the hand moves.
        ObjectAnimator startAnimator = createFadeInAnimator();
        startAnimator.start();
        //设置三次的动画组合
        animatorSet = getAnimatorSet();
        animatorSet.start();
        MethodBeat.o(883);
    }

    private AnimatorSet getAnimatorSet() {
        MethodBeat.i(878);
        // Each play(...).after(delay) starts its animator once that many ms have passed from the
        // set's start, so the entries do not depend on each other or on call order: pulses at
        // 1000, 3000 and 5000 ms and the fade-out at 7000 ms. Each pulse lasts 980 ms, so they end
        // at 1980, 3980 and 5980 ms, and the fade-out runs from 7000 to 7250 ms before removing
        // the view.
        AnimatorSet animatorSet = new AnimatorSet();
        //指示消失的延迟执行
        animatorSet.play(createFadeOutAnimator()).after(7000);

        //环绕动画的延迟执行
        animatorSet.play(createRingAnimatorSet()).after(5000);
        animatorSet.play(createRingAnimatorSet()).after(3000);
        animatorSet.play(createRingAnimatorSet()).after(1000);
        MethodBeat.o(878);
        return animatorSet;
    }

    /**
     * 生成三个动画组合
     */
    private AnimatorSet createRingAnimatorSet() {
        MethodBeat.i(879);
        // One pulse: hand, small ring and big ring play together, so its length is the longest
        // branch, the small ring's 280 ms delay plus 700 ms, 980 ms in all.
        AnimatorSet ringAnimatorSet = new AnimatorSet();
        //三个动画
        AnimatorSet fingerSet = new AnimatorSet();
        AnimatorSet smallRingSet = new AnimatorSet();
        AnimatorSet bigRingSet = new AnimatorSet();

        //三个动画具体实现
        ObjectAnimator handScaleX = ObjectAnimator.ofPropertyValuesHolder(guideHand,
                PropertyValuesHolder.ofKeyframe("scaleX",
                        Keyframe.ofFloat(0, 1),
                        Keyframe.ofFloat(0.25f, 0.8f),
                        Keyframe.ofFloat(0.5f, 1),
                        Keyframe.ofFloat(0.75f, 0.8f),
                        Keyframe.ofFloat(1, 1))
        );
        ObjectAnimator handScaleY = ObjectAnimator.ofPropertyValuesHolder(guideHand,
                PropertyValuesHolder.ofKeyframe("scaleY",
                        Keyframe.ofFloat(0, 1),
                        Keyframe.ofFloat(0.25f, 0.8f),
                        Keyframe.ofFloat(0.5f, 1),
                        Keyframe.ofFloat(0.75f, 0.8f),
                        Keyframe.ofFloat(1, 1))
        );
        fingerSet.setDuration(400);
        fingerSet.playTogether(handScaleX, handScaleY);

        // Both rings scale from 0 to 1 within the first 30% of their 700 ms (210 ms), then grow to
        // 2 by the end; alpha drops from 1 to 0.5 at 70% (490 ms) and then to 0, so each ring
        // bursts out and fades.
        ObjectAnimator bigRingScaleX = ObjectAnimator.ofPropertyValuesHolder(ringOuter,
                PropertyValuesHolder.ofKeyframe("scaleX",
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.3f, 1),
                        Keyframe.ofFloat(1, 2))
        );
        ObjectAnimator bigRingScaleY = ObjectAnimator.ofPropertyValuesHolder(ringOuter,
                PropertyValuesHolder.ofKeyframe("scaleY",
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.3f, 1),
                        Keyframe.ofFloat(1, 2))
        );
        ObjectAnimator bigRingAlpha = ObjectAnimator.ofPropertyValuesHolder(ringOuter,
                PropertyValuesHolder.ofKeyframe("alpha",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.7f, 0.5f),
                        Keyframe.ofFloat(1f, 0f))
        );
        bigRingSet.playTogether(bigRingScaleX, bigRingScaleY, bigRingAlpha);
        // The big ring starts 120 ms into the pulse, just after the hand's first low point at 100
        // ms, and ends at 820 ms.
        bigRingSet.setStartDelay(120);
        bigRingSet.setDuration(700);

        ObjectAnimator smallRingScaleX = ObjectAnimator.ofPropertyValuesHolder(ringInner,
                PropertyValuesHolder.ofKeyframe("scaleX",
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.3f, 1),
                        Keyframe.ofFloat(1, 2))
        );
        ObjectAnimator smallRingScaleY = ObjectAnimator.ofPropertyValuesHolder(ringInner,
                PropertyValuesHolder.ofKeyframe("scaleY",
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.3f, 1),
                        Keyframe.ofFloat(1, 2))
        );
        ObjectAnimator smallRingAlpha = ObjectAnimator.ofPropertyValuesHolder(ringInner,
                PropertyValuesHolder.ofKeyframe("alpha",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.7f, 0.5f),
                        Keyframe.ofFloat(1f, 0f))
        );
        smallRingSet.playTogether(smallRingScaleX, smallRingScaleY, smallRingAlpha);
        // The small ring starts at 280 ms, near the hand's second low point at 300 ms, and ends at
        // 980 ms, the end of the pulse.
        smallRingSet.setStartDelay(280);
        smallRingSet.setDuration(700);

        ringAnimatorSet.playTogether(fingerSet, smallRingSet, bigRingSet);
        MethodBeat.o(879);
        return ringAnimatorSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(880);
        super.onDetachedFromWindow();
        //如果动画在执行,移除view之前要取消
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        MethodBeat.o(880);
    }

    public ObjectAnimator createFadeOutAnimator() {
        MethodBeat.i(881);
        // Animates the whole view's alpha from 1 to 0 in 250 ms; when it ends the view takes
        // itself out of its parent, so the hint runs only once per instance.
        ObjectAnimator fingerAnimatorSet = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fingerAnimatorSet.setDuration(250);
        fingerAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MethodBeat.i(873);
                // Skips removal when the view no longer has a parent.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(DoubleClickGuideView.this);
                }
                MethodBeat.o(873);
            }
        });
        MethodBeat.o(881);
        return fingerAnimatorSet;
    }

    public ObjectAnimator createFadeInAnimator() {
        MethodBeat.i(882);
        // Alpha from 0 to 1 in 250 ms; visibility is set when the animation starts rather than
        // when it ends, so the rising alpha can be seen.
        ObjectAnimator fingerAnimatorSet = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fingerAnimatorSet.setDuration(250);
        fingerAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                MethodBeat.i(874);
                setVisibility(VISIBLE);
                MethodBeat.o(874);
            }
        });
        MethodBeat.o(882);
        return fingerAnimatorSet;
    }
}
