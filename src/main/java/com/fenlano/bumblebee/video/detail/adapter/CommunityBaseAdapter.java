/*
 * Base multi-type adapter for community detail items that treats the first visible position of a
 * LinearLayoutManager as the current item. The view lookup methods here return null;
 * CommunityVideoAdapter overrides them to resolve views on that same first visible position.
 */
package com.fenlano.bumblebee.video.detail.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.util.List;

public class CommunityBaseAdapter extends BaseMultiItemQuickAdapter<CommunityDetailModel, BaseViewHolder> {

    public CommunityBaseAdapter(List data) {
        super(data);
    }

    @Override protected void convert(BaseViewHolder helper, CommunityDetailModel item) {

    }

    /**
     * Returns null when nothing is visible (position -1), so callers such as refreshRing and
     * updateRingDecorate must check the result.
     */
    public CommunityDetailModel getCurrentModel() {
        MethodBeat.i(624);
        CommunityDetailModel model = null;
        int position = getFirstVisiblePosition();
        if (position > -1) {
            model = getItem(position);
        }

        MethodBeat.o(624);
        return model;
    }

    /**
     * Returns -1 when getRecyclerView() is null or its layout manager is not a LinearLayoutManager. It also
     * returns -1 when findFirstVisibleItemPosition finds no item.
     */
    public int getFirstVisiblePosition() {
        MethodBeat.i(625);
        int position = -1;
        if (getRecyclerView() != null) {
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager)
                position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        MethodBeat.o(625);
        return position;
    }

    /**
     * Default with no container; callers must null-check because a subclass may not override it.
     */
    public ViewGroup getVideoContainer() {
        return null;
    }


    public ViewGroup getRootView() {
        return null;
    }

    public View findItemView(int resId) {
        return null;
    }
}
