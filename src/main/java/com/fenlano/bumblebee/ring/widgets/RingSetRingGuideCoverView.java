/*
 * Draws an overlay that dims the screen with a translucent color and clears a soft-edged circle
 * over a target view. It places an arrow image and a tip label to the left of that circle.
 * setItemView records the target's screen bounds and requests layout; onLayout positions the arrow
 * and label from those bounds, and onDraw fills the mask and clears the circle. The view uses a
 * software layer, which BlurMaskFilter requires.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

public class RingSetRingGuideCoverView extends FrameLayout {
    /**
     * The alpha byte 0xB3 is 179 of 255, which gives roughly 70% opaque black.
     */
    public static final int maskColor = Color.parseColor("#B3000000");
    private ImageView arrowView;
    private TextView tipsView;

    private Paint clearPaint;
    private Paint strokePaint;
    private View targetView;
    /**
     * Bounds are in screen coordinates and stay at 0 until a target with positive screen x and y
     * is set.
     */
    private int targetBottom, targetTop, targetLeft, targetRight;

    private int bgColor = maskColor;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public RingSetRingGuideCoverView(@NonNull Context context) {
        this(context, null);
    }

    public RingSetRingGuideCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingSetRingGuideCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(363);
        init();
        MethodBeat.o(363);
    }

    private void init() {
        MethodBeat.i(364);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(xfermode);
        clearPaint.setStyle(Paint.Style.FILL);
        // The INNER blur with radius 10 feathers the edge of the cleared circle inward.
        clearPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

        // This paint draws a dashed 2dp yellow stroke with 8dp rounded corners and 16-pixel dashes
        // and gaps.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(ScreenUtil.dp2px(2));
        strokePaint.setColor(Color.parseColor("#FFF9CE16"));
        strokePaint.setStyle(Paint.Style.STROKE);
        ComposePathEffect effect = new ComposePathEffect(new CornerPathEffect(ScreenUtil.dp2px(8)),
                new DashPathEffect(new float[]{16, 16}, 0));
        strokePaint.setPathEffect(effect);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw by default; this call enables it so the mask gets painted.
        setWillNotDraw(false);

        arrowView = new ImageView(getContext());
        arrowView.setBackgroundResource(R.mipmap.ring_icon_arrow_guide);
        tipsView = new TextView(getContext());
        tipsView.setTextSize(14);
        // Fixed width of the tips label: the measured width of a 13-character sample text
        String ringText = "随手一打那就是标准的十三字";
        // The width is a fixed pixel value measured at 14sp, so longer tips wrap onto more lines
        // because the height is WRAP_CONTENT.
        int ringTextWidth = Math.round(tipsView.getPaint().measureText(ringText));
        tipsView.setTextColor(Color.parseColor("#FFF9CE16"));
        tipsView.setGravity(Gravity.CENTER);

        addView(arrowView, new LayoutParams(ScreenUtil.dp2pxSize(91), ScreenUtil.dp2pxSize(30)));
        addView(tipsView, new LayoutParams(ringTextWidth, LayoutParams.WRAP_CONTENT));
        MethodBeat.o(364);
    }

    /**
     * A null view is ignored and the previous target is kept. Bounds are read once, so the target
     * should already be laid out and should not move afterwards.
     */
    public void setItemView(View view) {
        MethodBeat.i(365);
        if (view == null) {
            MethodBeat.o(365);
            return;
        }
        this.targetView = view;
        updateTargetBounds();
        requestLayout();
        MethodBeat.o(365);
    }

    public void setTipsText(String tipsText) {
        MethodBeat.i(366);
        tipsView.setText(tipsText);
        MethodBeat.o(366);
    }

    private void updateTargetBounds() {
        MethodBeat.i(367);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // Screen coordinates are used directly as this view's local coordinates. A target at x or
        // y of 0 or less leaves the old bounds in place, for example one flush with the left edge.
        if (location != null && location[0] > 0 && location[1] > 0) {
            targetLeft = location[0];
            targetTop = location[1];
            targetRight = targetLeft + targetView.getWidth();
            targetBottom = targetTop + targetView.getHeight();
        }
        MethodBeat.o(367);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(368);
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        if (targetView != null) {
            // The circle is centered on the target with a radius of half its width, using integer
            // division. A 120x120 target at (900,400) gives center (960,460) and radius 60.
            canvas.drawCircle(targetLeft + targetView.getWidth() / 2, targetTop + targetView.getHeight() / 2, targetView.getWidth()/2, clearPaint);
        }

        MethodBeat.o(368);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MethodBeat.i(369);
        super.onLayout(changed, left, top, right, bottom);
        // The arrow sits 96dp left of the target at the same top; because the arrow is 91dp wide,
        // this leaves a 5dp gap. If either coordinate is negative, the arrow and label keep the
        // positions given by super.onLayout.
        int arrowLeft = targetLeft - ScreenUtil.dp2px(96);
        int arrowTop = targetTop;

        if (arrowLeft < 0 || arrowTop < 0) {
            MethodBeat.o(369);
            return;
        }
        arrowView.layout(arrowLeft, arrowTop, arrowLeft + arrowView.getWidth(), arrowTop + arrowView.getHeight());
        // The label starts 99dp left of the arrow and 12dp below it.
        int tipsLeft = arrowLeft - ScreenUtil.dp2px(99);
        int tipsTop = arrowTop + arrowView.getHeight() + ScreenUtil.dp2px(12);
        tipsView.layout(tipsLeft, tipsTop, tipsLeft + tipsView.getWidth(), tipsTop + tipsView.getHeight());
        MethodBeat.o(369);
    }

}
