/*
 * Stand-in for SmartTabLayout's FragmentPagerItems (com.ogaclejapan.smarttablayout, not served by
 * Maven Central): the ordered pages of a FragmentPagerItemAdapter, built through a Creator.
 */
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    /**
     * Returns the context the pages' fragments are created with.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Starts a list of pages.
     */
    public static Creator with(Context context) {
        return new Creator(context);
    }

    /**
     * Adds pages in order, then hands out the list.
     */
    public static class Creator {

        private final FragmentPagerItems items;

        public Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        /**
         * Appends a page titled title that shows a new clazz fragment with args.
         */
        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            // This stub has only this form of add, while the real Creator also takes a title
            // resource id, no Bundle, or a ready FragmentPagerItem.
            items.add(FragmentPagerItem.of(title, clazz, args));
            return this;
        }

        /**
         * Returns the pages added so far.
         */
        public FragmentPagerItems create() {
            return items;
        }
    }
}
