/*
 * A TextView that paints its own rounded-rectangle background behind the text. The corner radius
 * and the default, pressed and disabled colours come from XML attributes. When a click listener is
 * set, onTouchEvent tracks the pressed state itself, redraws on each change and calls the listener
 * on ACTION_UP while enabled. onDraw picks the fill colour from the enabled and pressed flags.
 * Without a listener, touches go to TextView unchanged.
 */
package com.fenlano.bumblebee.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvarel.open.common.R;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * 圆角控件, 自定义颜色、角度
 */
@SuppressLint("AppCompatCustomView") public class FilletBtView extends TextView {


    //圆角弧度
    private float fillet = 5;
    /**
     * Reused on every draw rather than allocated in onDraw.
     */
    private Paint paint = new Paint();
    private RectF rect = new RectF();
    /**
     * Kept here instead of being passed to View, so onTouchEvent calls it directly and View's own
     * click handling never sees it.
     */
    private View.OnClickListener clickListener;
    private int defaultColor;
    private int pressedColor;
    private int disabledColor;

    private boolean pressed;

    public FilletBtView(Context context) {
        super(context);
        MethodBeat.i(2052);
        initAttrs(null, 0);
        MethodBeat.o(2052);
    }

    public FilletBtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(2053);
        initAttrs(attrs, 0);
        MethodBeat.o(2053);
    }

    public FilletBtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(2054);
        initAttrs(attrs, defStyle);
        MethodBeat.o(2054);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        MethodBeat.i(2055);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
            attrs, R.styleable.FilletBtView, defStyle, 0);
        // Falls back to the field default of 5 when the attribute is absent; getDimension yields
        // pixels, which drawRoundRect takes as is.
        fillet = a.getDimension(R.styleable.FilletBtView_fillet, fillet);
        defaultColor = a.getColor(R.styleable.FilletBtView_defaultColor, getResources().getColor(R.color.green_main_35AF5D));
        pressedColor = a.getColor(R.styleable.FilletBtView_pressedColor, getResources().getColor(R.color.green_main_35AF5D_30));
        // onDraw treats WHITE as the unset marker, so a disabled colour of exactly white behaves
        // as unset.
        disabledColor = a.getColor(R.styleable.FilletBtView_disabledColor, Color.WHITE);
        a.recycle();

        //取消背景颜色
        setBackgroundColor(0x00000000);
        MethodBeat.o(2055);
    }


    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

    /**
     * 设置圆角弧度
     */
    public void setFillet(float radius) {
        // Like setDisabledColor, this doesn't invalidate; the change shows on the next redraw.
        fillet = radius;
    }

    @Override public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * 按下状态重置
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(2056);
        // With a listener every event is consumed, so the view keeps receiving the gesture through
        // to UP.
        if (clickListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    invalidate();
                    // CANCEL and OUTSIDE only clear the press, and a click fires only on UP while
                    // the view is enabled.
                    if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
                        clickListener.onClick(this);
                    }
                    break;
            }
            MethodBeat.o(2056);
            return true;
        } else {
            // Without a listener, TextView handles the touch and pressed is never set, so onDraw
            // uses defaultColor.
            boolean touchEvent = super.onTouchEvent(event);
            MethodBeat.o(2056);
            return touchEvent;
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        MethodBeat.i(2057);
        // Example: a disabled view with disabledColor left at white falls through to the
        // pressed/default choice, as if enabled. With any other disabledColor, that colour is used
        // whether or not the view is pressed.
        if (isEnabled()) {
            paint.setColor(pressed ? pressedColor : defaultColor);
        } else {
            //未重置禁用状态背景色, 使用默认的, 按按下的
            if (disabledColor != Color.WHITE) {
                paint.setColor(disabledColor);
            } else {
                paint.setColor(pressed ? pressedColor : defaultColor);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The rect spans the view's current size, so the fill follows layout changes.
        rect.set(0, 0, getWidth(), getHeight());
        //绘制圆角背景
        canvas.drawRoundRect(rect, fillet, fillet, paint);
        // Drawn after the background so the text stays on top.
        super.onDraw(canvas);
        MethodBeat.o(2057);
    }
}
