/*
 * Stand-in for SmartTabLayout's FragmentPagerItem (com.ogaclejapan.smarttablayout, not served by
 * Maven Central): one page of a FragmentPagerItemAdapter, its title, fragment class and arguments.
 */
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentPagerItem {

    private final CharSequence title;
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    /**
     * Describes a page showing a new instance of this fragment class with these arguments.
     */
    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    /**
     * Returns the page title shown on its tab.
     */
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Creates the page's fragment, with the arguments set.
     */
    public Fragment instantiate(Context context, int position) {
        // The position argument is ignored in this stub, while the real item stores it in the
        // arguments so that FragmentPagerItem.getPosition can read it back.
        return Fragment.instantiate(context, className, args);
    }
}
