/*
 * A loading spinner dialog. Two ImageViews in its layout each get a LoadingDrawable of two
 * opposite arcs, a smaller grey one and a larger white one. Each view is spun by an endlessly
 * repeating rotation animator. onStart builds the content and starts the animators, keeping them
 * in a list so that a repeated onStart, or detaching from the window, cancels the old ones. The
 * remaining overrides answer the pop-up manager: no pop layer, always showable, priority 1, level
 * 2, and a conflict rule built on those same thresholds.
 */
package com.fenlano.bumblebee.common.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.R;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopManager.PopRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class LoadingDialog extends BaseDialog {


    private ImageView loadingIn;
    private ImageView loadingOut;
    private final List<ObjectAnimator> rotateAnimators = new ArrayList<>();

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.AlphaDialog);
        MethodBeat.i(2060);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        MethodBeat.o(2060);
    }

    @Override public void show() {
        MethodBeat.i(2061);
        super.show();

        if (getWindow() != null) {
            // Turns off background dimming; the window is read after super.show().
            getWindow().setDimAmount(0f);
        }

        MethodBeat.o(2061);
    }

    @Override protected void onStart() {
        MethodBeat.i(2062);
        super.onStart();
        // The content is set in onStart, so each start re-inflates the layout and finds the views
        // again.
        setContentView(R.layout.view_dialog_loading);
        loadingIn = findViewById(R.id.loading_in);
        loadingOut = findViewById(R.id.loading_out);

        loadingIn.setImageDrawable(new LoadingDrawable(Color.parseColor("#cccccc"), ScreenUtil.dp2px(24f),
            ScreenUtil.dp2px(24f)));
        loadingOut.setImageDrawable(new LoadingDrawable(Color.WHITE, ScreenUtil.dp2px(32f), ScreenUtil.dp2px(32f)));

        // Without this, each restart would add two more animators to the list and leave the
        // earlier ones running.
        cancelRotations();
        startRotate(loadingIn);
        startRotate(loadingOut);

        MethodBeat.o(2062);
    }

    private void startRotate(View target) {
        MethodBeat.i(2063);
        // The three keyframes are spread evenly over the interpolated fraction: the full turn
        // happens in the first half and the second half holds at 360. Under the decelerating
        // interpolator, each 1.2 s cycle slows into a pause.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 0, 360, 360);
        animator.setDuration(1200L);
        animator.setInterpolator(new DecelerateInterpolator());
        // -1 is ValueAnimator.INFINITE, so the animator runs until cancelRotations.
        animator.setRepeatCount(-1);
        rotateAnimators.add(animator);
        animator.start();
        MethodBeat.o(2063);
    }

    private void cancelRotations() {
        for (ObjectAnimator animator : rotateAnimators) {
            animator.cancel();
        }
        rotateAnimators.clear();
    }

    /**
     * Extends RotateDrawable but draws its arcs itself in draw(); its intrinsic size is the width
     * and height given to the constructor.
     */
    public static class LoadingDrawable extends RotateDrawable {

        private Paint paint = new Paint();
        private int width;
        private int height;
        private int inset;

        public LoadingDrawable(int color, int width, int height) {
            MethodBeat.i(2058);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(ScreenUtil.dp2px(2f));
            paint.setAntiAlias(true);
            paint.setDither(true);

            this.width = width;
            this.height = height;
            // The arc rectangle is inset by this amount on every side.
            this.inset = ScreenUtil.dip2px(2f);
            // The pivot is centred with relative 0.5 values; these setters exist only from
            // Marshmallow.
            this.setVisible(true, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.setPivotX(0.5F);
                this.setPivotY(0.5F);
                this.setPivotXRelative(true);
                this.setPivotYRelative(true);
            }
            this.setBounds(0, 0, width, height);
            MethodBeat.o(2058);
        }

        @Override public int getIntrinsicWidth() {
            return width;
        }

        @Override public int getIntrinsicHeight() {
            return height;
        }

        @Override public void draw(Canvas canvas) {
            MethodBeat.i(2059);
            RectF arcRect = new RectF(inset, inset, width - inset, height - inset);
            // Two 140° arcs starting at 20° and 200°, covering 20–160 and 200–340. They sit
            // opposite each other with a 40° gap between them on each side.
            canvas.drawArc(arcRect, 20, 140, false, paint);
            arcRect = new RectF(inset, inset, width - inset, height - inset);
            canvas.drawArc(arcRect, 200, 140, false, paint);
            MethodBeat.o(2059);
        }
    }

    @Override public void onDetachedFromWindow() {
        MethodBeat.i(2064);
        // Stops the ObjectAnimators; clearAnimation on the views only affects view Animations, not
        // these animators.
        cancelRotations();
        if (loadingIn != null) {
            loadingIn.clearAnimation();
        }
        if (loadingOut != null) {
            loadingOut.clearAnimation();
        }
        MethodBeat.o(2064);
    }

    @Override public PopLayer getPopLayer(Context context) {
        // The dialog provides no PopLayer of its own.
        return null;
    }

    @Override public boolean canShow(PopRequest request) {
        return true;
    }

    @Override public int getPriority() {
        return 1;
    }

    @Override public int getLevel() {
        return 2;
    }

    @Override public int resolveConflict(PopLayer request) {
        MethodBeat.i(2065);
        // Example: an incoming layer with priority 0 and level 1 gets 2 back and is left as it is.
        // One with priority of 1 or more, or level of 2 or more, has its state set to 2 and gets
        // 3.
        if (request.getPriority() >= 1 || request.getLevel() >= 2) {
            request.setState(2);
            MethodBeat.o(2065);
            return 3;
        }
        MethodBeat.o(2065);
        return 2;
    }

}
