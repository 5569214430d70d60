/*
 * Package-private click listener that forwards each click, with the clicked view, to
 * PersonalContainerFragment.onUserHomeClick.
 */
package com.fenlano.bumblebee.personal;

import android.view.View;

import com.qtt.perfmonitor.trace.core.MethodBeat;

final class UserHomeClickListener implements View.OnClickListener {
    private final PersonalContainerFragment fragment;

    UserHomeClickListener(PersonalContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(62);
        fragment.onUserHomeClick(view);
        MethodBeat.o(62);
    }
}
