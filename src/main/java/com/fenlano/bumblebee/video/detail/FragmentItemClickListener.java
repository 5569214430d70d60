/*
 * Relays BaseQuickAdapter child clicks to ShortVideoFragment.onItemClick, passing the adapter,
 * clicked view and position unchanged; the clickable ids are those registered with
 * addOnClickListener, as in CommunityVideoAdapter.bindShortVideo.
 */
package com.fenlano.bumblebee.video.detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qtt.perfmonitor.trace.core.MethodBeat;

final class FragmentItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final ShortVideoFragment fragment;

    FragmentItemClickListener(ShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(1540);

        fragment.onItemClick(adapter, view, position);

        MethodBeat.o(1540);
    }
}
