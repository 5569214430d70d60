/*
 * Draws section titles for a RecyclerView from a SectionCallback that gives a title and a hidden
 * flag for each adapter position. A section starts at position 0 or wherever the title differs
 * from the previous position's. getItemOffsets leaves an 80dp gap above each shown section start
 * with a non-empty title, onDraw writes the bold title inside that gap, and onDrawOver paints an
 * 18dp grey strip at the top with the title of the first visible position once that title differs
 * from position 0's. The strip is drawn only with a LinearLayoutManager.
 */
package com.fenlano.bumblebee.video.user.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fill for the sticky strip behind the small grey title.
     */
    private Paint backgroundPaint;
    private TextPaint stickyTitlePaint;

    private TextPaint headerPaint;
    private SectionCallback sectionCallback;
    /**
     * Height of the sticky strip in pixels, used as the bottom edge of its rectangle.
     */
    private int stickyHeight;

    public SectionHeaderDecoration(SectionCallback sectionCallback) { // 设置滑动过程中展示的view内容
        MethodBeat.i(1522);
        this.sectionCallback = sectionCallback;

        this.backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#FFF8F8F8"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        this.stickyTitlePaint = new TextPaint(); // 滑动过程中固定展示区域的
        stickyTitlePaint.setAntiAlias(true);
        stickyTitlePaint.setTextSize(ScreenUtil.dp2px(12));
        stickyTitlePaint.setColor(Color.parseColor("#FF999999"));
        stickyTitlePaint.setTextAlign(Paint.Align.LEFT);

        stickyHeight = ScreenUtil.dp2px(18);


        this.headerPaint = new TextPaint();
        headerPaint.setAntiAlias(true);
        headerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        headerPaint.setTextSize(ScreenUtil.dp2px(24));
        headerPaint.setColor(Color.parseColor("#FF333333"));
        headerPaint.setTextAlign(Paint.Align.LEFT);
        MethodBeat.o(1522);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MethodBeat.i(1523);
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (TextUtils.isEmpty(sectionCallback.getSectionTitle(adapterPosition))) { // item view是空的时不需要设置titile偏移
            MethodBeat.o(1523);
            return;
        }
        if (isSectionStart(adapterPosition)) {  // item view 不为空并且当前为section的开始处 需要设置偏移
            if (!sectionCallback.isSectionHidden(adapterPosition)) { // 并且当前不是隐藏状态
                // The 80dp gap holds the header text that onDraw places 30dp above the item's top.
                outRect.top = ScreenUtil.dp2px(80);
            }
        }
        MethodBeat.o(1523);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        MethodBeat.i(1524);
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isSectionStart(position)) {
                if (!sectionCallback.isSectionHidden(position)) {
                    String sectionTitle = sectionCallback.getSectionTitle(position);
                    // Items flush with the list's left edge use a 16dp inset instead.
                    int leftOffset = child.getLeft() > 0 ? child.getLeft() : ScreenUtil.dp2px(16);
                    // The y given to drawText is the text baseline, so the 24dp title sits inside
                    // the gap reserved by getItemOffsets.
                    c.drawText(sectionTitle, leftOffset, child.getTop() - ScreenUtil.dp2px(30), headerPaint); // 设置开始section的title 修改起始位置即可修改标题起始地
                }
            }
        }
        MethodBeat.o(1524);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        MethodBeat.i(1525);
        super.onDrawOver(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            // Comparing with position 0's title keeps the strip away while the first section is on
            // top: with titles A, A, B and position 2 first visible, B differs from A and the
            // strip shows B.
            String stickySectionTitle = sectionCallback.getSectionTitle(0);
            String sectionTitle = sectionCallback.getSectionTitle(position);
            if (!sectionCallback.isSectionHidden(position)) { // 第一个可见位置的title未隐藏时才绘制吸顶
                if (!TextUtils.equals(stickySectionTitle, sectionTitle)) { // 当前吸顶item固定在最顶端并且和第一个tite不一样时绘制吸顶 否则不绘制
                    // The strip spans the parent's left to right from its top padding down to
                    // stickyHeight, and the title baseline is 14dp down at a 16dp inset.
                    c.drawRect(parent.getLeft(), parent.getPaddingTop(), parent.getRight(), stickyHeight, backgroundPaint);
                    c.drawText(sectionTitle, ScreenUtil.dp2px(16), ScreenUtil.dp2px(14), stickyTitlePaint);
                }
            }
        }
        MethodBeat.o(1525);
    }


    /**
     * For example, titles A, A, B give section starts at positions 0 and 2.
     */
    private boolean isSectionStart(int adapterPosition) { // 判断当前为止是不是section的开始处
        MethodBeat.i(1526);
        if (adapterPosition == 0) {
            MethodBeat.o(1526);
            return true;
        }
        // 前一个title和当前title不相同时
        boolean result = !TextUtils.equals(sectionCallback.getSectionTitle(adapterPosition - 1), sectionCallback.getSectionTitle(adapterPosition));
        MethodBeat.o(1526);
        return result;
    }

    public interface SectionCallback { // 解耦合外部使用 获取title和判断当前位是否需要隐藏title
        /**
         * 判断当前位是否需要隐藏title
         *
         * @param position position
         * @return 当前位是否需要隐藏title 如果是返回true 否则返回false
         */
        boolean isSectionHidden(int position);

        /**
         * 获取当前位的title
         *
         * @param position position
         * @return position的title
         */
        String getSectionTitle(int position);
    }

}
