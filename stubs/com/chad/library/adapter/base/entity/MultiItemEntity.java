/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library, not served by
 * Maven Central): an item that tells a BaseMultiItemQuickAdapter which view type it is.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /**
     * Returns the view type of this item; the adapter picks the layout registered for it.
     */
    int getItemType();
}
