/*
 * Stand-in for SmartTabLayout (com.ogaclejapan.smarttablayout, not served by Maven Central): a
 * horizontally scrolling row of tabs, one per page title of a ViewPager, with a coloured indicator
 * under the selected tab. Tapping a tab tells the tab-click listener and shows that page; a page
 * change selects its tab and is passed on to the page-change listener.
 */
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private final InternalPageListener pageListener = new InternalPageListener();
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTabTapped(v);
        }
    };

    private int customTabLayoutId;
    private int customTabTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener onTabClickListener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        // The attrs and defStyle reach only the HorizontalScrollView in this stub, while the real
        // SmartTabLayout also reads its stl_ attributes from them, such as the indicator colour,
        // distribute evenly and the custom tab layout.
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds each tab from this layout, with the page title put in the TextView of this id.
     * Applies to tabs built by the next setViewPager.
     */
    public void setCustomTabView(@LayoutRes int layoutResId, @IdRes int textViewId) {
        customTabLayoutId = layoutResId;
        customTabTextViewId = textViewId;
    }

    /**
     * When true, the tabs share the row's width equally; otherwise each is as wide as its title.
     * Applies to tabs built by the next setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the indicator colours: the selected tab at position i uses colors[i % colors.length].
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    /**
     * Sets the listener told of the pager's page events (passed on by this layout).
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Sets the listener told when a tab is tapped, before the pager moves to its page.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /**
     * Builds one tab per page title of the pager's adapter, selects the pager's current page and
     * follows the pager's page changes from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip(viewPager.getAdapter());
            selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Returns the tab view at this position, or null.
     */
    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    private void populateTabStrip(PagerAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = createTabView(adapter.getPageTitle(i));
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setOnClickListener(tabClickListener);
            tabStrip.addView(tab, params);
        }
    }

    /**
     * Inflates the custom tab layout when one is set; otherwise builds a padded box holding a
     * centred TextView (so a tab is always a ViewGroup whose first child shows the title).
     */
    private View createTabView(CharSequence title) {
        if (customTabLayoutId != 0) {
            View tab = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
            TextView text = tab.findViewById(customTabTextViewId);
            if (text != null) {
                text.setText(title);
            }
            return tab;
        }
        // Without a custom layout, this stub's tab is a padded LinearLayout that holds the
        // TextView. The real layout's default tab is the TextView itself, so code that casts
        // getTabAt's result to TextView works there but fails here.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, 0, padding, 0);
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setText(title);
        box.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    /**
     * Tells the tab-click listener first, then shows the tapped tab's page.
     */
    private void onTabTapped(View tab) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            if (tab == tabStrip.getChildAt(i)) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClicked(i);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(i);
                }
                return;
            }
        }
    }

    /**
     * Marks the tab at this position selected, moves the indicator under it and scrolls it into
     * view.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.setSelectedPosition(position);
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Told with the position of a tapped tab.
     */
    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    /**
     * Follows the pager: selects the new page's tab and passes every event on.
     */
    private final class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This stub only passes the drag on. The real layout also slides the indicator and
            // scrolls the row as the page moves, while here both jump when onPageSelected arrives.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The row of tabs; draws the indicator line under the selected tab.
     */
    private static final class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;
        private int[] indicatorColors = {Color.DKGRAY};
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    context.getResources().getDisplayMetrics());
        }

        void setIndicatorColors(int... colors) {
            if (colors != null && colors.length > 0) {
                indicatorColors = colors;
                invalidate();
            }
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selectedPosition);
            if (tab == null) {
                return;
            }
            indicatorPaint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorThickness, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
