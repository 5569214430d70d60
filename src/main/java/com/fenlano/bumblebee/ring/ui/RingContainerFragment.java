/*
 * Hosts the ring section as a tab bar over a ViewPager with four pages: a ShortVideoFragment with
 * source ring, one RingHotFragment for new and one for hot content, and a RingCategoryFragment.
 * The root view is built once and reused across onCreateView calls. initView must run initTabs,
 * initTabLayout and initViewPager in that order, because each depends on state set by the one
 * before. Swipes arrive through pageChangeListener and tab taps through selectTab; both end in
 * dispatchVisibility, which passes onVisibilityChanged(false) to the current page.
 * skipNextPageSelect, initialSelection and currentPosition coordinate the two paths so that a tap
 * which also moves the pager is not dispatched twice.
 */
package com.fenlano.bumblebee.ring.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.framework.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.view.fragment.BaseFragment;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.ShortVideoFragment;

@Route("qkan://app/fragment/ring_container")
public class RingContainerFragment extends SupportVisibleListenFragment implements View.OnClickListener {
    /**
     * Cached between onCreateView calls, so the tabs, the pager and their child fragments are
     * built only once per instance.
     */
    public View rootView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems.Creator pagerItems;
    /**
     * Set by selectTab when a tap moves to another tab, so that the page-selected callback that
     * follows skips its dispatch; onPageSelected clears it.
     */
    private boolean skipNextPageSelect = false;
    /**
     * True until the first handled selection, so that selection dispatches even though
     * currentPosition already equals 0.
     */
    private boolean initialSelection = true;
    /**
     * Index of the page last selected; both the swipe path and the tap path update it before
     * dispatching.
     */
    private int currentPosition = 0;

    private SmartTabLayout.OnTabClickListener tabClickListener = new RingContainerTabListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            MethodBeat.i(246);
            // Tab styles are refreshed on every callback, including the skipped ones below, so a
            // tap still restyles the tabs.
            updateTabStyles(position);
            if (viewPager == null) {
                MethodBeat.o(246);
                return;
            }
            if (skipNextPageSelect) {
                // the tab click has already dispatched this selection
                skipNextPageSelect = false;
                MethodBeat.o(246);
                return;
            } else if (!initialSelection && currentPosition == position) {
                MethodBeat.o(246);
                return;
            }
            // currentPosition has to be updated before dispatchVisibility, which acts only when
            // its position equals currentPosition.
            currentPosition = position;
            dispatchVisibility(currentPosition, false);
            initialSelection = false;
            MethodBeat.o(246);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public RingContainerFragment() {
        MethodBeat.i(248);
        MethodBeat.o(248);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MethodBeat.i(249);
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            initView();
        } else {
            // Android throws IllegalStateException when a view that still has a parent is added
            // elsewhere, so the cached root is detached from its old container first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View view = rootView;
        MethodBeat.o(249);
        return view;
    }

    @Override
    protected void initView() {
        MethodBeat.i(250);
        initTabs();
        initTabLayout();
        initViewPager();
        // With currentPosition 0 this runs onPageSelected(0) directly, so the first page is styled
        // and receives its dispatch without any swipe or tap.
        isResumedState();
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPosition);
        }
        MethodBeat.o(250);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodBeat.i(251);
        super.onHiddenChanged(hidden);
        // Shown again at tab 0: isResumedState calls onPageSelected(0), which restyles the tabs
        // and returns early because initialSelection is false and the position is unchanged, then
        // the line below dispatches once. At any other tab, only the dispatch runs.
        if (!hidden) {
            isResumedState();
            dispatchVisibility(currentPosition, false);
        }
        if (!isHidden()) {
        }
        MethodBeat.o(251);
    }

    public void isResumedState() {
        MethodBeat.i(252);
        // Acts only at tab 0, and only while the listener field is set.
        if (currentPosition == 0 && pageChangeListener != null) {
            pageChangeListener.onPageSelected(currentPosition);
        }
        MethodBeat.o(252);
    }


    private void initTabs() {
        MethodBeat.i(253);
        // Pages are added in the order 0 to 3 that getPageName maps to statistics names;
        // RingHotFragment reads arg_type and arg_page from these bundles.
        pagerItems = FragmentPagerItems.with(getContext());
        Bundle recommendArgs = new Bundle();
        recommendArgs.putString("arg_source", "ring");
        pagerItems.add("探索", ShortVideoFragment.class, recommendArgs);

        Bundle newestArgs = new Bundle();
        newestArgs.putString("arg_type", "new");
        newestArgs.putString("arg_page", "ring_newcontent");
        pagerItems.add("最新", RingHotFragment.class, newestArgs);

        Bundle hotArgs = new Bundle();
        hotArgs.putString("arg_type", "hot");
        hotArgs.putString("arg_page", "ring_hotcontent");
        pagerItems.add("热门", RingHotFragment.class, hotArgs);

        pagerItems.add("分类", RingCategoryFragment.class, new Bundle());
        MethodBeat.o(253);
    }

    private void initTabLayout() {
        MethodBeat.i(254);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.multiply_smartTabLayout);
        tabLayout.setCustomTabView(R.layout.view_top_tab_text, R.id.custom_tab_text);
        viewPager = (ViewPager) rootView.findViewById(R.id.ring_view_pager);
        // Pushes the tab bar down by exactly the status bar height, with no extra margin.
        setTopMargin(tabLayout, 0, true);
        MethodBeat.o(254);
    }

    /**
     * 动态设置TopMargin
     *
     * @param view
     * @param topMargin             顶部外边距
     * @param containsStatusBarSize 是否包含状态栏高度
     */
    private void setTopMargin(View view, int topMargin, boolean containsStatusBarSize) {
        MethodBeat.i(255);
        if (view != null) {
            // The view's params must be MarginLayoutParams or this cast throws ClassCastException;
            // a null view or null params leaves the margin unchanged.
            ViewGroup.MarginLayoutParams originParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (originParams != null) {
                if (containsStatusBarSize) {
                    originParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity()) + topMargin;
                } else {
                    originParams.topMargin = topMargin;
                }
                view.setLayoutParams(originParams);
            }
        }
        MethodBeat.o(255);
    }

    private void initViewPager() {
        MethodBeat.i(256);
        // Needs initTabs and initTabLayout to have run; if any piece is missing, the pager gets no
        // adapter and pagerAdapter stays null.
        if (pagerItems == null || viewPager == null || tabLayout == null){
            MethodBeat.o(256);
            return;
        }
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems.create());
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so from page 0 pages 1 and 2 stay
        // built and page 3 is created when needed.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setViewPager(viewPager);
        // The listener is set on the tab layout, which is bound to the pager just above and passes
        // the pager's page events on to it.
        tabLayout.setOnPageChangeListener(pageChangeListener);
        tabLayout.setOnTabClickListener(tabClickListener);
        // The indicator starts fully transparent; updateTabStyles sets new indicator colors on
        // each selection.
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#00000000"));
        MethodBeat.o(256);
    }

    @Override
    public void onClick(View view) {
    }

    final void selectTab(int index) {
        MethodBeat.i(260);
        // trackTabClick reads currentPosition before it is overwritten, so the event names the tab
        // being left: a tap from tab 0 to tab 3 reports under ring_recommend with type
        // ring_category.
        trackTabClick(currentPosition, index);
        // The dispatch happens here at once, so the page-selected callback that follows must not
        // repeat it.
        // A tap on the tab already selected causes no page change, so there is nothing to skip.
        skipNextPageSelect = index != currentPosition;
        currentPosition = index;
        dispatchVisibility(index, false);
        MethodBeat.o(260);
    }

    private void trackTabClick(int fromTab, int toTab) {
        MethodBeat.i(257);
        StatisticsReporter.reportEvent(getPageName(fromTab), "topbar_click", JsonBuilder.create().put("type", getPageName(toTab)).getParams());
        MethodBeat.o(257);
    }

    private String getPageName(int position) {
        // Positions outside 0 to 3 map to an empty name.
        return position == 0 ? "ring_recommend" :
                position == 1 ? "ring_newcontent" :
                        position == 2 ? "ring_hotcontent" :
                                position == 3 ? "ring_category" : "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ring_container;
    }

    private void dispatchVisibility(final int position, final boolean isVisibleToUser) {
        MethodBeat.i(258);
        // Requests for any page other than the current one are dropped.
        if (currentPosition == position) {
            Fragment fragment = pagerAdapter.getPage(position);
            // When the page fragment cannot be looked up yet, the dispatch is posted to the
            // pager's queue and tried once more; that retry delivers it only if the fragment then
            // exists, is not detached and is a BaseFragment.
            if (fragment == null) {
                if (viewPager != null) {
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(247);
                            if (pagerAdapter != null) {
                                Fragment fragment = pagerAdapter.getPage(position);
                                if (fragment != null && !fragment.isDetached() && fragment instanceof BaseFragment) {
                                    ((BaseFragment) fragment).onVisibilityChanged(isVisibleToUser);
                                }
                            }
                            MethodBeat.o(247);
                        }
                    });
                }
                MethodBeat.o(258);
                return;
            }
            // Pages that are not a BaseFragment receive nothing.
            if (fragment instanceof BaseFragment) ((BaseFragment) fragment).onVisibilityChanged(isVisibleToUser);
        }
        MethodBeat.o(258);
    }

    private void updateTabStyles(final int position) {
        MethodBeat.i(259);
        // With no pager, no adapter or no pages, there is nothing to style.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
            MethodBeat.o(259);
            return;
        }
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View v = tabLayout.getTabAt(i);
            // Each tab view from view_top_tab_text must be a ViewGroup whose first child is a
            // TextView, or these casts fail.
            TextView textView = (TextView) ((ViewGroup) v).getChildAt(0);
            TextPaint paint = textView.getPaint();
            // The selected tab gets the color_F9CE16 color at 18sp with fake bold; every other tab
            // is white at 16sp without bold.
            if (i == position) {
                textView.setTextColor(getResources().getColor(R.color.color_F9CE16));
                tabLayout.setSelectedIndicatorColors(-1);
                textView.setTextSize(18);
                paint.setFakeBoldText(true);

            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
                tabLayout.setSelectedIndicatorColors(-1);
                textView.setTextSize(16);
                paint.setFakeBoldText(false);

            }
        }
        MethodBeat.o(259);
    }
}
