/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (com.chad.library, not served by
 * Maven Central): a RecyclerView holder that caches the views found in its item and offers the
 * chainable setters the app's adapters call in convert().
 */
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Offers only setText, setVisible, setGone and addOnClickListener, unlike the library's holder,
 * which has many more chainable setters, such as ones for images, text colour, checked state and
 * long-click listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views already looked up in this item, by id.
     */
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The adapter that built this holder; its child-click listener receives the clicks of the
     * views registered through addOnClickListener.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Returns the view with this id inside the item, or null when the item has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * Sets the text of the TextView with this id.
     */
    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Shows the view with this id, or makes it invisible while it keeps its space.
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Shows the view with this id, or removes it from the layout (GONE).
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Makes a tap on the view with this id reach the adapter's item-child click listener, with
     * the item's position in the data list.
     */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchChildClick(v);
                }
            });
        }
        return this;
    }

    /**
     * Hands a registered child view's click to the adapter's child-click listener, if any.
     */
    @SuppressWarnings("unchecked")
    private void dispatchChildClick(View v) {
        if (adapter == null) {
            return;
        }
        BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
        int position = getLayoutPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
        }
    }

    /**
     * Remembers the adapter that built this holder.
     */
    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }
}
