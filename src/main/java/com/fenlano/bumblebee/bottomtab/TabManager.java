/*
 * Shows one fragment per tab key inside a single container, switching in response to
 * BottomTabButton selections. Fragments are created on first use through the router, cached by
 * key, and hidden rather than removed when another tab is chosen. init must run after
 * construction: it builds the cache, registers this manager as the listener and fires the first
 * click. A static weak reference to the most recently constructed manager lets getShownTabs read
 * that manager's tabs without keeping it alive.
 */
package com.fenlano.bumblebee.bottomtab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.norvarel.platform.log.Log2;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.config.ApiConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 底部TAB管理类
 */

public class TabManager implements BottomTabButton.TabSelectedListener {

    // 为 true 时，再次选中当前 tab 会移除并重建其 fragment
    private boolean destroyOnSwitch;
    private String logTag = "TabManager";

    /**
     * Weak so a finished activity's manager can be collected; each new constructor call replaces
     * it.
     */
    private static WeakReference<TabManager> instanceRef = null;

    /**
     * Fragment cache by key; a missing or null entry means the fragment is created on the next
     * selection.
     */
    private HashMap<String, Fragment> fragments;
    private AppCompatActivity activity;
    private BottomTabButton tabButton;
    private FragmentManager fragmentManager;
    /**
     * Key of the tab whose fragment is shown; null until the first selection.
     */
    private String currentKey;

    public TabManager(AppCompatActivity activity, BottomTabButton tabButton) {
        this.tabButton = tabButton;
        this.activity = activity;
        fragmentManager = this.activity.getSupportFragmentManager();
        instanceRef = new WeakReference<>(this);
    }

    /**
     * 获取最近创建的 TabManager 所展示的 tab
     * @return tab key 到 tab 文本的映射，没有实例时为 null
     */
    public static LinkedHashMap<String, String> getShownTabs() {
        // Stays null when no manager was created or the last one has been collected.
        LinkedHashMap<String, String> map = null;
        if (instanceRef != null && instanceRef.get() != null) {
            map = instanceRef.get().tabButton.getTabs();
        }
        return map;
    }

    public void init() {
        // The cache is created and the listener is registered before selectFirstTab, so the first
        // click reaches selectFragment.
        fragments = new HashMap<>();
        tabButton.setTabSelectedListener(this);
        tabButton.selectFirstTab();
    }

    public void refreshTabs(List<String> tabs) {
        if (tabButton != null) {
            tabButton.setTabs(tabs);
        }
    }

    public void selectTab(String key) {
        // Skips the request when the key is already shown.
        if (tabButton != null && !currentKey.equals(key)) {
            tabButton.selectTab(key);
        }
    }

    @Override
    public void onTabSelected(String key) {
        selectFragment(key);
    }

    /**
     * 再次选中当前 tab 时：destroyOnSwitch 为 true 则先移除其 fragment 并重新创建，
     * 否则当前 fragment 可见时直接返回
     */
    public void selectFragment(String key) {
        // 再次选中当前 tab
        if (!TextUtils.isEmpty(key) && key.equals(currentKey)) {
            // Removes and forgets the current fragment, then falls through so a new one is created
            // and shown.
            if (destroyOnSwitch) {
                if (fragments != null && fragments.get(key) != null
                        && fragments.get(key).isAdded()) {
                    fragmentManager.beginTransaction().remove(
                            fragments.get(key)).commit();
                    fragments.put(key, null);
                }
            } else {
                // Returns only when the cached fragment is visible; otherwise it falls through and
                // shows the fragment again.
                if (fragments.get(key) != null && fragments.get(key).isVisible()) {
                    Log2.logTagged(logTag, "selectFragment currentKey == key >> " +
                                    "fragments.get(key) != null && fragments.get(key).isVisible() >> return;");

                    return;
                }
            }
        }

        // createFragment can return null for an unknown key or a routing failure; then the old
        // fragment is still hidden and currentKey still moves to this key.
        if (fragments.get(key) == null) {
            fragments.put(key, createFragment(key));
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // When the same key is selected again, its fragment is hidden and shown in one
        // transaction.
        if (!TextUtils.isEmpty(currentKey) && fragments.get(currentKey) != null)
            ft.hide(fragments.get(currentKey));

        // 添加fragment
        if (fragments.get(key) != null) {
            // Each fragment is added to the container only once; later selections just show it.
            if (!fragments.get(key).isAdded())
                ft.add(R.id.amain_fragment_container, fragments.get(key));
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved, but this transaction may then be lost.
            ft.show(fragments.get(key)).commitAllowingStateLoss();
        }
        currentKey = key;
    }

    /**
     * "ring" and "video" route to their own container fragments, while "task" and "mine" both use
     * the web container with a URL taken from ApiConfig; any other key gives null.
     */
    private Fragment createFragment(String key) {
        Fragment fragment = null;

        if (TextUtils.isEmpty(key)) {
            return fragment;
        }

        if (key.equals("ring")) {
            fragment = createRoutedFragment(activity, "qkan://app/fragment/ring_container", null);
        } else if (key.equals("video")) {
            fragment = createRoutedFragment(activity, "qkan://app/fragment/video_container", null);
        } else if (key.equals("task")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiConfig.taskCenterUrl);
            fragment = createRoutedFragment(activity, "qkan://app/fragment/web_container", bundle);
        } else if (key.equals("mine")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiConfig.profileUrl);
            fragment = createRoutedFragment(activity, "qkan://app/fragment/web_container", bundle);
        }
        return fragment;
    }

    /**
     * 使用路由得到Fragment
     * @param context
     * @param routerUri router的url
     * @param bundle router使用的bundle参数
     * @return 路由得到的Fragment，失败时为 null
     */
    private Fragment createRoutedFragment(Context context, String routerUri, Bundle bundle) {
        Fragment fragment = null;
        try {
            // Any Throwable from building the route, getting the fragment or casting it leads to
            // null.
            IRouter router = Router.build(routerUri);
            if (bundle != null) {
                router.with(bundle);
            }
            fragment = (Fragment) router.getFragment(context);
        } catch (Throwable t) {
            fragment = null;
        }
        return fragment;
    }

}
