/*
 * Draws a card: a rectangle in the background color, optionally with rounded corners, covered by a
 * circle three times the view width across. The circle's lower arc sits a set distance above the
 * bottom edge, optionally with a drop shadow. Colors, distance, corner radius, shadow offset and
 * the two on/off switches come from XML attributes, with dp-based defaults. onSizeChanged sizes
 * and places the circle, and onDraw paints the layers in order.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

public class RedPacketView extends View {

    /**
     * Defaults in px, converted from dp once when the class loads.
     */
    private static final int DEFAULT_HOLE_BOTTOM_DISTANCE;
    private static final int DEFAULT_BG_COLOR;
    private static final int DEFAULT_COVER_COLOR;
    private static final int DEFAULT_SHADOW_COLOR;
    private static final int DEFAULT_SHADOW_DIFF_Y;

    private static final int DEFAULT_CORNER_RADIUS;

    private int bgColor;
    private int coverColor;
    private int shadowColor;
    private int shadowDiffY;

    private int holeBottomDistance;
    private int holeRadius;
    private boolean isSetShadow;
    private boolean isSetCorner;
    private int cornerRadius;

    // x 正方向往右,y正方向往下
    private Point holeCenter;

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    static {
        MethodBeat.i(903);
        DEFAULT_HOLE_BOTTOM_DISTANCE = ScreenUtil.dp2px(90.0F);

        DEFAULT_BG_COLOR = Color.parseColor("#f25642");

        DEFAULT_COVER_COLOR = Color.parseColor("#F35F4D");

        DEFAULT_SHADOW_COLOR = Color.parseColor("#3d6d0b0b");

        DEFAULT_SHADOW_DIFF_Y = ScreenUtil.dp2px(2.0F);

        DEFAULT_CORNER_RADIUS = ScreenUtil.dp2px(6.0F);
        MethodBeat.o(903);
    }

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(899);
        // Set before the attributes are read because they serve as the defaults for
        // rpv_is_set_shadow and rpv_is_set_corner.
        isSetShadow = true;
        isSetCorner = true;
        initAttributes(attrs);
        MethodBeat.o(899);
    }

    private void initAttributes(AttributeSet attrs) {
        MethodBeat.i(900);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        holeCenter = new Point();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RedPacketView);
        holeBottomDistance = (int) typedArray.getDimension(R.styleable.RedPacketView_rpv_hole_bottom_distance, DEFAULT_HOLE_BOTTOM_DISTANCE);
        bgColor = typedArray.getColor(R.styleable.RedPacketView_rpv_bg_color, DEFAULT_BG_COLOR);
        coverColor = typedArray.getColor(R.styleable.RedPacketView_rpv_cover_color, DEFAULT_COVER_COLOR);
        cornerRadius = typedArray.getInteger(R.styleable.RedPacketView_rpv_corner_radius, DEFAULT_CORNER_RADIUS);
        shadowColor = typedArray.getColor(R.styleable.RedPacketView_rpv_shadow_color, DEFAULT_SHADOW_COLOR);
        shadowDiffY = typedArray.getInteger(R.styleable.RedPacketView_rpv_shadow_diff_y, DEFAULT_SHADOW_DIFF_Y);
        isSetShadow = typedArray.getBoolean(R.styleable.RedPacketView_rpv_is_set_shadow, isSetShadow);
        isSetCorner = typedArray.getBoolean(R.styleable.RedPacketView_rpv_is_set_corner, isSetCorner);
        // Zeroing the offset and radius when a feature is off keeps values read from XML out of
        // layout and drawing.
        if (!isSetShadow) {
            shadowDiffY = 0;
        }

        if (!isSetCorner) {
            cornerRadius = 0;
        }

        typedArray.recycle();
        MethodBeat.o(900);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        MethodBeat.i(901);
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The radius is 1.5 times the width and the center sits at mid-width above the view, so
        // only the bottom arc shows. Example: width 300, height 500, distance 270 px gives radius
        // 450 and center y 500 - 450 - 270 = -220, so the arc bottom is at y 230, 270 px above the
        // bottom edge. A 6 px shadow offset moves it up to 224, so the shifted shadow ends at 230.
        holeRadius = (int) (1.5 * viewWidth);
        if (isSetShadow) {
            holeCenter = new Point(viewWidth / 2, viewHeight - holeRadius - shadowDiffY - holeBottomDistance);
        } else {
            holeCenter = new Point(viewWidth / 2, viewHeight - holeRadius - holeBottomDistance);
        }
        MethodBeat.o(901);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(902);
        super.onDraw(canvas);

        // Software layer so the paint's shadow layer is drawn under the circle and not only under
        // text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint.setColor(bgColor);
        RectF bgRect = new RectF(0, 0, viewWidth, viewHeight);
        if (isSetCorner) {
            canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(bgRect, paint);
        }

        // With corners, the circle is clipped below the top cornerRadius strip so it cannot fill
        // the square top corners. That strip is then painted as a rounded rect of height 2 ×
        // cornerRadius, whose upper half rounds the top corners in the cover color.
        if (isSetCorner) {
            canvas.save();

            canvas.clipRect(0, cornerRadius, viewWidth, viewHeight);

            paint.setColor(coverColor);

            if (isSetShadow) {
                paint.setShadowLayer(ScreenUtil.dp2px(4.0F), 0, shadowDiffY, shadowColor);
            }
            canvas.drawCircle(holeCenter.x, holeCenter.y, holeRadius, paint);

            canvas.restore();

            paint.setColor(coverColor);
            if (isSetShadow) {
                // The shadow is cleared so the top strip draws flat over the circle without
                // casting a shadow of its own.
                paint.clearShadowLayer();
            }
            canvas.drawRoundRect(new RectF(0, 0, viewWidth, cornerRadius * 2), cornerRadius, cornerRadius, paint);
        } else {
            paint.setColor(coverColor);

            if (isSetShadow) {
                paint.setShadowLayer(ScreenUtil.dp2px(4.0F), 0, shadowDiffY, shadowColor);
            }
            canvas.drawCircle(holeCenter.x, holeCenter.y, holeRadius, paint);
        }
        MethodBeat.o(902);
    }
}
