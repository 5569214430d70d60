/*
 * Draws a circular progress ring: a background circle plus an arc whose length follows progress
 * out of maxProgress, stroked with a sweep gradient running from the head color to the tail color.
 * XML attributes choose the colors, the start angle and the stroke width; initPaints builds the
 * paints and gradient stops from them, and onLayout, which must run before drawing, computes the
 * center, the radius and the gradient. Optional settings reverse the drawing direction or rotate
 * the gradient with the arc.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.fenlano.bumblebee.video.R;

public class CommunityTimerProgress extends View {
    private float strokeWidth = ScreenUtil.dp2px(4.0F);
    private int progress = 0;
    private int maxProgress = 100;
    private int headColor = Color.parseColor("#FF6713");
    private int tailColor = Color.parseColor("#FFB013");
    private int bgColor = Color.parseColor("#00000000");
    /**
     * Angle in degrees where the arc begins; Android measures it clockwise from the 3 o'clock
     * position, so the default 270 is 12 o'clock.
     */
    private float startAngle = 270;
    private int centerX; // 圆心X坐标  
    private int centerY;
    private int radius;
    /**
     * Only ever set to false here, so onDraw uses the progress-based angle.
     */
    private boolean indeterminate;
    private float spinAngle;
    private boolean rotateColor = false;


    private Paint bgPaint;  // 底部圆paint  
    private Paint progressPaint; // 进度paint  

    private float[] positions;
    private int[] colors;
    private SweepGradient gradient;
    private Matrix matrix;

    private boolean antiClockwise;//是否逆时针

    /**
     * Reads each attribute with the current field value as its fallback, so the field defaults
     * stay in place for anything not set in XML, then builds the paints from the result.
     */
    public CommunityTimerProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommunityTimerProgress, defStyleAttr, 0);
        if (a != null) {
            headColor = a.getColor(R.styleable.CommunityTimerProgress_ctp_bar_head_color, headColor);
            tailColor = a.getColor(R.styleable.CommunityTimerProgress_ctp_bar_tail_color, tailColor);
            bgColor = a.getColor(R.styleable.CommunityTimerProgress_ctp_bg_color, bgColor);
            startAngle = a.getFloat(R.styleable.CommunityTimerProgress_ctp_start_angle, startAngle);
            strokeWidth = a.getDimension(R.styleable.CommunityTimerProgress_ctp_color_stroke, strokeWidth);
            a.recycle();
        }
        initPaints();
    }

    public CommunityTimerProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * bgPaint gets no stroke width here, so the background circle uses Paint's default width until
     * setStrokeWidth is called.
     */
    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        matrix = new Matrix();
        // SweepGradient starts at 0 degrees, so a nonzero start angle places the tail color at
        // startAngle/360 and returns to the head color at 1; with 270 the stops are 0, 0.75, 1.
        if (startAngle == 0) {
            colors = new int[]{headColor, tailColor};
            positions = null;
        } else {
            float position = startAngle / 360f;
            colors = new int[]{headColor, tailColor, headColor};
            positions = new float[]{0, position, 1};
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Each radius takes the larger padding on its axis, and the smaller of the two radii is
        // used so the circle fits; a 100 by 80 view with 10 px padding gives radiusX 40, radiusY
        // 30, radius 30.
        int radiusX = centerX - (getPaddingLeft() > getPaddingRight() ? getPaddingLeft() : getPaddingRight());
        int radiusY = centerY - (getPaddingTop() > getPaddingBottom() ? getPaddingTop() : getPaddingBottom());
        radius = radiusX <= radiusY ? radiusX : radiusY;
        // The gradient is rebuilt on each layout because it depends on the center.
        gradient = new SweepGradient(centerX, centerY, colors, positions);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int sweepAngle = 0;
        canvas.drawCircle(centerX, centerY, radius, bgPaint);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        if (!indeterminate) {
            if (maxProgress > 0) {
                // Integer arithmetic: progress 25 of 100 gives 90 degrees, and a maxProgress of 0
                // or less leaves the angle at 0 so nothing is divided by zero.
                sweepAngle = progress * 360 / maxProgress;
            }
            if (rotateColor) {
                // Rotating the gradient by the sweep angle moves the color pattern along with the
                // end of the arc.
                matrix.setRotate(sweepAngle, centerX, centerY);
            }
        } else {
            if (rotateColor) {
                matrix.setRotate(spinAngle, centerX, centerY);
            }
        }
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
        // A negative sweep makes drawArc run counter-clockwise from the same start angle.
        if (antiClockwise) {
            canvas.drawArc(oval, startAngle, indeterminate ? -spinAngle : -sweepAngle, false, progressPaint);
        } else {
            canvas.drawArc(oval, startAngle, indeterminate ? spinAngle : sweepAngle, false, progressPaint);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        indeterminate = false;
        this.progress = progress;
        // postInvalidate lets progress be set from a thread other than the UI thread.
        postInvalidate();
    }

    public void setAnti(boolean anti) {
        this.antiClockwise = anti;
    }

    public void setColorNeedRotate(boolean rotate) {
        this.rotateColor = rotate;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // Does not redraw; the new maximum is used on the next draw.
        this.maxProgress = maxProgress;
    }

    /**
     * 设置弧线宽度
     */
    public void setStrokeWidth(int dp) {
        // Applies the value directly as the width of both paints with no unit conversion, then
        // redraws.
        strokeWidth = dp;
        bgPaint.setStrokeWidth(dp);
        progressPaint.setStrokeWidth(dp);
        invalidate();
    }
}
