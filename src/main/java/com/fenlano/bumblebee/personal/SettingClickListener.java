/*
 * Package-private click listener that forwards each click, with the clicked view, to
 * PersonalContainerFragment.onSettingClick.
 */
package com.fenlano.bumblebee.personal;

import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class SettingClickListener implements View.OnClickListener {
    private final PersonalContainerFragment fragment;

    SettingClickListener(PersonalContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(63);
        fragment.onSettingClick(view);
        MethodBeat.o(63);
    }
}
