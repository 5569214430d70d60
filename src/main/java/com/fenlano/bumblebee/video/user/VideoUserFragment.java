/*
 * Hosts a user's profile page: a header view above a two-tab pager whose first page is a moments
 * list and second a works list. initView builds the pager items from the fragment arguments, binds
 * the views, wires the tab layout and then selects the tab index given in the arguments. Every
 * selection, by swipe or tab tap, goes through PageChangeListener, which restyles the tabs and
 * asks the selected page to refresh. The header reports the loaded user so tab titles gain counts,
 * and an EventBus DataEvent of type 1 forces a refresh of the moments page.
 */
package com.fenlano.bumblebee.video.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.qbase.event.DataEvent;
import com.norvarel.platform.log.Log2;
import com.norvarel.qukan.ui.imageloader.JFImageLoader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.view.fragment.BaseFragment;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.moment.CommunityMomentFragment;
import com.fenlano.bumblebee.video.user.model.CommunityUserModel;
import com.fenlano.bumblebee.video.user.widgets.VideoUserHeadView;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页fragment
 */

public class VideoUserFragment extends BaseFragment implements View.OnClickListener, VideoUserHeadView.Callback {
    public static final String TAG = VideoUserFragment.class.getSimpleName();
    public View rootView;
    /**
     * Lets onPageSelected handle a selection of the index it already holds; cleared after every
     * handled selection.
     */
    private boolean selectionForced;
    /**
     * Starts true so the first onPageSelected call is handled even when it targets the tabIndex
     * read from arguments; cleared once a selection is handled.
     */
    private boolean selectionPending = true;
    private PageChangeListener pageChangeListener = new PageChangeListener();
    private Context context;
    private String memberId;
    private String showChatIcon;
    private VideoUserHeadView headView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems.Creator pagerItems;
    private String source; // 页面来源
    /**
     * First holds the tab to open, read from arguments with default 0, then the index of the last
     * handled selection, which onPageSelected compares against to skip repeats.
     */
    private int tabIndex;

    public VideoUserFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach clears it; setupPagerItems needs it to build the pager items.
        this.context = getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded by isRegistered, so calling it again from onViewCreated is
        // harmless and restores the subscription after onDestroyView removed it.
        registerEventBus();
        readArguments();
    }

    /**
     * With no arguments bundle, memberId and source stay null and tabIndex stays 0; absent keys
     * fall back to the empty string or 0.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        memberId = args.getString("member_id", "");
        source = args.getString("arg_source", "");
        tabIndex = args.getInt("arg_user_frag_tab_index", 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.video_fragment_user_home;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
    }

    /**
     * The cast requires the toolbar's parent to lay it out with FrameLayout params; the top margin
     * equals the status bar height so the toolbar sits below the status bar.
     */
    public void applyStatusBarMargin(View toolbar) {
        if (toolbar != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
                toolbar.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the header only when the fragment is both shown and marked visible to the user.
        if (!isHidden() && getUserVisibleHint()) {
            refreshHeader();
            Log2.log(TAG, "onResume: userFragment");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {

        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered here; onViewCreated registers again when the view is recreated. No events
        // arrive between view destruction and the next view, and the call in onDestroy is then a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        // The order matters: pager items must exist and bindViews must find the pager and tab
        // layout before setupTabs builds the adapter, and the initial tab can only be selected
        // once the adapter is set.
        rootView = contentView;

        setupPagerItems();
        bindViews();
        setupTabs();
        selectInitialTab();

        applyStatusBarMargin(headView.getToolbar());
        // Starts a preload of the header background image ahead of its use.
        JFImageLoader.with(getContext())
                .load("https://static-oss.example/json/community_user_bg_img.png").preload();
    }

    private void selectInitialTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(tabIndex);
            // Styles are applied directly here instead of waiting for a page-change callback.
            updateTabStyles(tabIndex);
        }
    }

    private void setupPagerItems() {
        pagerItems = FragmentPagerItems.with(context);
        Bundle tabArgs = getArguments();
        if (tabArgs != null) {
            // This mutates the fragment's own arguments bundle, so the works tab, which receives
            // the same bundle through getArguments, also carries host_page; with no arguments both
            // tabs get null.
            tabArgs.putString("host_page", "moments_user");
        }
        // The titles double as tab identifiers: updateTabTitles finds each tab by the prefix of
        // its text.
        pagerItems.add("说说", CommunityMomentFragment.class, tabArgs);
        pagerItems.add("作品", CommunityUserVideosFragment.class, getArguments());
    }

    private void bindViews() {
        if (rootView == null) {
            return;
        }

        headView = rootView.findViewById(R.id.view_user_header);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        headView.setShowChatIcon(showChatIcon);
        headView.setCallbackListener(this);
        headView.setOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (getActivity() == null || getActivity().getWindow() == null) {
                    return;
                }
                // Fades the status bar from transparent to white as the bar collapses: with a
                // scroll range of 300, offset 0 gives alpha 0, offset -150 gives alpha 127 and
                // offset -300 gives alpha 255. A scroll range of 0 yields NaN, which the int cast
                // turns into alpha 0.
                final float height = appBarLayout.getTotalScrollRange();
                float percent = 1f - ((height + verticalOffset) / height);
                int alpha = (int) (255 * percent);
                int color = Color.argb(alpha, 255, 255, 255);
                StatusBarUtil.setStatusBarColor(getActivity(), color);
                // Dark mode is switched on only at full collapse, when alpha reaches 255.
                if (alpha < 255) {
                    StatusBarUtil.setStatusBarDarkMode(getActivity(), false);
                } else {
                    StatusBarUtil.setStatusBarDarkMode(getActivity(), true);
                }
            }
        });
    }

    private void setupTabs() {
        if (pagerItems == null || viewPager == null || tabLayout == null) {
            return;
        }

        // The child fragment manager makes the two pages nested fragments of this one.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems.create());
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both page fragments alive while either is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setViewPager(viewPager);
        // Page changes are registered on the tab layout, which forwards the pager's events to this
        // listener.
        tabLayout.setOnPageChangeListener(pageChangeListener);
        tabLayout.setOnTabClickListener(new TabClickListener(this));
    }

    /**
     * Lets TabClickListener route a tap into the same handling as a page change.
     */
    final void dispatchPageSelected(int index) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(index);
        }
    }

    private void updateTabStyles(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                // Assumes each tab view is a ViewGroup whose first child is its title TextView;
                // children of any other type are left unstyled.
                View tab = ((ViewGroup) tabLayout.getTabAt(i)).getChildAt(0);
                if (tab instanceof TextView) {
                    TextView textView = ((TextView) tab);
                    TextPaint textPaint = textView.getPaint();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    // The selected tab gets color_00C882 and fake bold, every other tab
                    // color_313332 and normal weight, all at 16dp.
                    if (i == position) {
                        textView.setTextColor(getResources().getColor(R.color.color_00C882));
                        textPaint.setFakeBoldText(true);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_313332));
                        textPaint.setFakeBoldText(false);
                    }
                }
            }
        }
    }

    private void updateTabTitles(int momentCount, int worksCount) {
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                View tab = ((ViewGroup) tabLayout.getTabAt(i)).getChildAt(0);
                if (tab instanceof TextView) {
                    TextView textView = ((TextView) tab);
                    String tabTitle = "";
                    // Matching by prefix still works after counts have been added, since a title
                    // like 说说(12) keeps its prefix; a tab with any other text gets an empty title,
                    // which setTabTitle ignores.
                    if (!TextUtils.isEmpty(textView.getText().toString()) && textView.getText().toString().startsWith("说说")) {
                        tabTitle = "说说(" + FormatUtils.formatCountWan(momentCount) + ")";
                    } else if (!TextUtils.isEmpty(textView.getText().toString()) && textView.getText().toString().startsWith("作品")) {
                        tabTitle = "作品(" + FormatUtils.formatCountWan(worksCount) + ")";
                    }
                    setTabTitle(textView, tabTitle);
                }
            }
        }
    }

    private void setTabTitle(TextView tabTextView, String tabTitle) {
        if (tabTextView == null || TextUtils.isEmpty(tabTitle)) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(tabTitle);
        // Every title built by updateTabTitles contains "(", so the span covers the count part,
        // for 作品(3) the "(3)", drawn at 12dp while the label keeps the tab's size.
        int pointIndesx = tabTitle.indexOf("(");
        style.setSpan(new AbsoluteSizeSpan(ScreenUtil.dp2px(12)), pointIndesx, tabTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tabTextView.setText(style);
    }

    /**
     * If the page fragment does not exist yet, one retry is posted to the pager's message queue;
     * refreshPageNow then skips silently if it is still missing.
     */
    private void refreshPageDeferred(final int position, final boolean force) {
        Fragment page = pagerAdapter.getPage(position);
        if (page == null) {
            // the page fragment is not attached yet, retry once the pager has laid out
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    refreshPageNow(position, force);
                }
            });
            return;
        }
        refreshPageNow(position, force);
    }

    final void refreshPageNow(int position, boolean force) {
        Fragment page = pagerAdapter.getPage(position);
        if (page == null) {
            return;
        }
        // Positions follow the order of setupPagerItems, 0 for moments and 1 for works; any other
        // position refreshes nothing.
        if (position == 0) {
            ((CommunityMomentFragment) page).refreshData(force);
        } else if (position == 1) {
            ((CommunityUserVideosFragment) page).refreshData(force);
        }
    }

    /**
     * Called from onResume, so the header reloads the user each time the fragment resumes visibly.
     */
    public void refreshHeader() {
        if (headView != null) {
            headView.setUserId(memberId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A no-op when onDestroyView has already unregistered.
        unregisterEventBus();
        if (headView != null) {
            headView.detachPresenter();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFollowClick(String memberId) {
        // Followed and fans lists share one route and differ only by type, 0 here and 1 in
        // onFansClick.
        Bundle bundle = new Bundle();
        bundle.putString("member_id", memberId);
        bundle.putInt("type", 0);
        Router.build("qkan://app/community_fans_and_follow").with(bundle).go(getActivity());
    }

    @Override
    public void onFansClick(String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("member_id", memberId);
        bundle.putInt("type", 1);
        Router.build("qkan://app/community_fans_and_follow").with(bundle).go(getActivity());
    }

    @Override
    public void onRewardClick(String memberId) {
    }

    @Override
    public void onBackClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onUserLoaded(CommunityUserModel userModel) {
        int momentCount = 0;
        int worksCount = 0;
        // A missing user still updates the titles, with both counts left at 0.
        if (userModel == null) {
            updateTabTitles(momentCount, worksCount);
        } else {
            momentCount = userModel.getMomentCount();
            worksCount = userModel.getWorksCount();
        }
        updateTabTitles(momentCount, worksCount);
    }

    @Override
    public void onChatClick(String userId) {

    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEvent event) {
        // Only type 1 acts: it forces a refresh of the moments page; all other types are ignored.
        switch (event.type) {
            case 1:

                refreshPageDeferred(0, true);

                break;
            default:
        }
    }

    /**
     * Only onPageSelected reacts; scroll callbacks are left empty.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager == null) {
                return;
            }

            // Skips a repeated selection of the current tab, such as tapping it again, unless a
            // first or forced selection is still pending.
            if (tabIndex == position && !selectionPending && !selectionForced) {
                return;
            }

            // tabIndex is updated before the refresh so that later calls for the same position are
            // seen as repeats.
            tabIndex = position;
            updateTabStyles(position);
            refreshPageDeferred(position, false);

            selectionPending = false;
            selectionForced = false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
