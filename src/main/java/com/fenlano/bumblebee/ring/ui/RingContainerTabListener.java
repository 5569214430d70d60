/*
 * Turns a SmartTabLayout tab click into a call to RingContainerFragment.selectTab with the clicked
 * tab index, so the tab-switching logic stays in the fragment.
 */
package com.fenlano.bumblebee.ring.ui;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qtt.perfmonitor.trace.core.MethodBeat;

final class RingContainerTabListener implements SmartTabLayout.OnTabClickListener {

    private final RingContainerFragment fragment;

    RingContainerTabListener(RingContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(int i) {
        MethodBeat.i(1533);
        fragment.selectTab(i);
        MethodBeat.o(1533);
    }
}
