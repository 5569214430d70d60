/*
 * Forwards each tab tap from the SmartTabLayout to the owning fragment's dispatchPageSelected, so
 * a tap runs the same selection path as a swipe.
 */
package com.fenlano.bumblebee.video.user;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

final class TabClickListener implements SmartTabLayout.OnTabClickListener {
    private final VideoUserFragment fragment;

    TabClickListener(VideoUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(int position) {
        fragment.dispatchPageSelected(position);
    }
}
