package com.fenlano.bumblebee.video.detail;

import android.view.View;

import com.chad.library.a.a.b_2;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Forwards list item clicks to the fragment, so the fragment need not implement the listener
 * itself.
 */
final class FragmentItemClickListener implements b_2.a {
    private final ShortVideoFragment fragment;

    FragmentItemClickListener(ShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2 adapter, View view, int position) {
        MethodBeat.i(1540);

        fragment.onItemClick(adapter, view, position);

        MethodBeat.o(1540);
    }
}
