/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (com.chad.library, not
 * served by Maven Central): a BaseQuickAdapter whose items choose their layout through
 * MultiItemEntity.getItemType().
 */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An unregistered view type gives 0 here, so the base adapter makes an empty row; the library
 * passes its not-found value to the inflater, which throws.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * View type of an item that is not a MultiItemEntity; no layout is registered for it.
     */
    private static final int TYPE_NOT_FOUND = -255;

    /**
     * Layout resource per view type.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * Registers the layout inflated for items of this view type.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /**
     * Returns the item's own view type.
     */
    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return TYPE_NOT_FOUND;
    }

    /**
     * Returns the layout registered for this view type, or 0 when none is.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType, 0);
    }
}
