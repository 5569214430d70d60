/*
 * Lays out a horizontal bottom tab bar built from an ordered list of tab keys, and tracks which
 * tab is selected. The keys come from setTabs, or from ApiConfig.DEFAULT_TAB_KEYS when none have
 * been set. buildTabMap keeps only keys that have a label, and createTabViews adds one equal-width
 * TabButton per kept key, in the same order. Every click, whether from the user, selectFirstTab or
 * selectTab, goes through onClick. onClick reports the click, may send an unlogged user to login
 * instead of switching, and otherwise moves the selected state and passes the key to the
 * TabSelectedListener.
 */
package com.fenlano.bumblebee.bottomtab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部tab按钮容器
 * 主要用来处理一系列按钮的切换
 */

public class BottomTabButton extends LinearLayout implements View.OnClickListener {

    /**
     * Fallback key list, shared by every instance, used whenever tabKeys is null or empty.
     */
    private static final List<String> defaultTabKeys = Arrays.asList(ApiConfig.DEFAULT_TAB_KEYS);

    /**
     * Maps each shown key to its label in insertion order; this order is also the child view
     * order, which selectTab relies on to turn a key into a child index.
     */
    private LinkedHashMap<String, String> tabTexts;

    /**
     * Requested key order; starts empty, so the first build uses the defaults, and is replaced by
     * reference in setTabs.
     */
    private List<String> tabKeys = new ArrayList<>();

    /**
     * Child that owns the selection; on creation it is the first child even though nothing is
     * marked selected yet, and it is the "from" tab in click reports.
     */
    private View selectedButton;

    private TabSelectedListener tabSelectedListener;

    public BottomTabButton(Context context) {
        super(context);
        createTabViews();
    }

    public BottomTabButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createTabViews();
    }

    public BottomTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createTabViews();
    }

    /**
     * Rebuilds tabTexts from tabKeys, dropping keys whose label is empty; e.g. keys ["ring",
     * "foo", "mine"] give {ring=铃声, mine=我的}, so only two buttons are created.
     */
    private void buildTabMap() {
        if (tabTexts == null) {
            tabTexts = new LinkedHashMap<>();
        }

        if (tabTexts != null && tabTexts.size() > 0) {
            tabTexts.clear();
        }

        if (tabKeys == null || tabKeys.size() <= 0) {
            tabKeys = defaultTabKeys;
        }

        for (String key : tabKeys) {
            String tabText = getTabText(key);
            if (!TextUtils.isEmpty(tabText)) {
                tabTexts.put(key, tabText);
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the map that drives the child order.
     */
    public LinkedHashMap<String, String> getTabs() {
        return new LinkedHashMap<>(tabTexts);
    }

    /**
     * Null or empty lists are ignored, and a list with the same elements in the same order causes
     * no rebuild; otherwise all children are replaced and selectedButton is reset, so the new
     * first child becomes selectedButton, still unselected until a click or selectFirstTab.
     */
    public void setTabs(List<String> tabs) {
        if (tabs != null && tabs.size() > 0) {
            if (this.tabKeys.equals(tabs)) {
                return;
            } else {
                this.tabKeys = tabs;
                removeAllViews();
                selectedButton = null;
                createTabViews();
            }
        }
    }

    /**
     * Only the four known keys have labels; any other key gets "", which makes buildTabMap leave
     * it out.
     */
    public String getTabText(String key) {
        String tab = "";

        if ("ring".equals(key)) {
            tab = "铃声";
        } else if ("video".equals(key)) {
            tab = "小视频";
        } else if ("task".equals(key)) {
            tab = "任务";
        } else if ("mine".equals(key)) {
            tab = "我的";
        }

        return tab;
    }

    /**
     * Each button gets width 0 and weight 1 so the tabs share the width equally; all start
     * unselected, and selection is applied only through onClick.
     */
    private void createTabViews() {
        setOrientation(LinearLayout.HORIZONTAL);

        // 构建tab文本
        buildTabMap();

        for (Map.Entry<String, String> entry : tabTexts.entrySet()) {
            TabButton tabButton = new TabButton(getContext());
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            tabButton.setLayoutParams(params);
            tabButton.setTabText(entry.getValue());
            tabButton.setTabKey(entry.getKey());
            tabButton.setIconSrcResource(getTabIconRes(entry.getKey()));
            tabButton.setSelected(false);
            tabButton.setOnClickListener(this);

            addView(tabButton, params);

            if (selectedButton == null) {
                selectedButton = tabButton;
            }
        }
    }

    /**
     * Returns 0 for an empty or unrecognised key; the known keys map to their drawables.
     */
    private int getTabIconRes(String key) {
        int res = 0;
        if (TextUtils.isEmpty(key)) {
            return res;
        }
        if ("ring".equals(key)) {
            res = R.drawable.tab_icon_ring;
        } else if ("video".equals(key)) {
            res = R.drawable.tab_icon_video;
        } else if ("task".equals(key)) {
            res = R.drawable.tab_icon_task;
        } else if ("mine".equals(key)) {
            res = R.drawable.tab_icon_mine;
        }
        return res;
    }

    /**
     * Goes through performClick, so the full onClick path runs, including the click report and the
     * login check; does nothing when no tab was created.
     */
    public void selectFirstTab() {
        if (selectedButton != null) {
            selectedButton.performClick();
        }
    }

    /**
     * Does nothing for keys that are not shown or that already belong to the selected child. The
     * child position comes from the key's index among the shown tabs.
     */
    public void selectTab(String key) {
        if (tabTexts != null && tabTexts.containsKey(key)) {
            // Copies the keys into a list to find the key's position, which matches the child
            // index because children were added in map order.
            int index = new ArrayList<>(tabTexts.keySet()).indexOf(key);
            if (index >= 0 && index < tabTexts.size()) {
                // Also re-clicks the child that is selectedButton when it is not marked selected,
                // as happens right after creation or a rebuild.
                if (getChildAt(index) != selectedButton || !getChildAt(index).isSelected()) {
                    onClick(getChildAt(index));
                }
            }
        }
    }

    // 是否需要登录
    private boolean handleLoginRequired(String key) {
        // Only "task" and "mine" need login; returning true makes onClick stop before any
        // selection change.
        if (!ChannelHelper.isLoggedIn()) {
            if ("task".equals(key) || "mine".equals(key)) {
                LoginResultNotifier.openLogin(getContext());
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a tab key to the name used in statistics; unknown keys give "".
     */
    private String getTabReportKey(String key) {
        if ("ring".equals(key)) {
            return "ring";
        } else if ("video".equals(key)) {
            return "video";
        } else if ("task".equals(key)) {
            return "task_center";
        } else if ("mine".equals(key)) {
            return "personal_center";
        }
        return "";
    }

    private void reportTabClick(View selectedV, View targetV) {
        // Reports under the current tab's name, with the clicked tab's name as "type"; both views
        // are cast to TabButton.
        StatisticsReporter.report(getTabReportKey(((TabButton)selectedV).getTabKey()), "tabbar_click",
                JsonBuilder.create().put("type", getTabReportKey(((TabButton)targetV).getTabKey())).getParams());
    }

    @Override
    public void onClick(View v) {
        // The report is sent before the login check, so clicks that open login are still counted.
        reportTabClick(selectedButton, v);

        if (handleLoginRequired(((TabButton)v).getTabKey())) {
            return;
        }

        if (v != null) {
            // Clears the old selection before marking the new view and recording it, so at most
            // one child shows as selected.
            if (selectedButton != null && selectedButton.isSelected())
                selectedButton.setSelected(false);
            v.setSelected(true);
            selectedButton = v;
            // The listener is called only after the selection has moved.
            if (null != tabSelectedListener) {
                if (v instanceof TabButton) {
                    tabSelectedListener.onTabSelected(((TabButton) v).getTabKey());
                }
            }
        }
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * Receives the key of the newly selected tab.
     */
    public interface TabSelectedListener {
        void onTabSelected(String key);
    }
}
