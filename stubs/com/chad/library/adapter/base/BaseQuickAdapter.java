/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, not served by
 * Maven Central): a RecyclerView adapter that holds a data list, inflates one layout per item and
 * hands each item to convert(), with an optional header row and item / item-child click listeners.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The RecyclerView.Adapter is typed on plain ViewHolder (the holders are always BaseViewHolder), so
 * subclasses may override the adapter callbacks with a RecyclerView.ViewHolder parameter, as
 * CommunityVideoAdapter.onViewRecycled does; convert() still receives K.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the header row, far from the small numbers the app uses for item types.
     */
    public static final int HEADER_VIEW = 0x00000111;

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    /**
     * Holds the header views, stacked vertically, shown as the first row; null until a header is
     * added.
     */
    private LinearLayout mHeaderLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Every item uses layoutResId; a null data list starts empty.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /**
     * For subclasses that choose the layout per view type.
     */
    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /**
     * Binds one item's data to the views of its holder.
     */
    protected abstract void convert(K helper, T item);

    /**
     * Returns the data list the adapter shows (never null).
     */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * Returns the item at this position of the data list, or null when out of range.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the data with this list (kept as is, not copied) and redraws; null means empty.
     */
    public void setNewData(@Nullable List<T> data) {
        // Unlike the library's setNewData, this one does not reset load-more state or the
        // item-animation position; it only swaps the list and redraws.
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends these items after the current data.
     */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    /**
     * Adds a view to the header row above the items; the row is created with the first header.
     */
    public void addHeaderView(View header) {
        boolean created = false;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            created = true;
        }
        mHeaderLayout.addView(header);
        if (created) {
            notifyItemInserted(0);
        }
    }

    /**
     * Sets this adapter on the RecyclerView and remembers the RecyclerView.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /**
     * Returns the RecyclerView showing this adapter, or null before it is attached.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Returns the view with this id in the row shown at this layout position, or null when that
     * row is not on screen.
     */
    @Nullable
    public View getViewByPosition(int position, @IdRes int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        if (holder instanceof BaseViewHolder) {
            return ((BaseViewHolder) holder).getView(viewId);
        }
        return null;
    }

    /**
     * Sets the listener told when a row is tapped.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Sets the listener told when a child view registered through
     * BaseViewHolder.addOnClickListener is tapped.
     */
    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * Returns the item-child click listener, or null.
     */
    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * Returns 1 when a header row is shown, else 0.
     */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Counts only the header row and the data; the library's count also includes its footer row,
     * its load-more row, and the empty view shown when there is no data.
     */
    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    /**
     * Only two kinds of row exist here, header and data; the library also returns view types for
     * its footer, empty view and load-more row, none of which this stub has.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /**
     * Returns the view type of the item at this data position; 0 for a single-layout adapter.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Returns the layout inflated for this view type, or 0 for none.
     */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == HEADER_VIEW) {
            ViewGroup oldParent = (ViewGroup) mHeaderLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(mHeaderLayout);
            }
            BaseViewHolder holder = new BaseViewHolder(mHeaderLayout);
            holder.setAdapter(this);
            return holder;
        }
        int layoutId = getLayoutId(viewType);
        // A type with no registered layout gets an empty row, so it binds nothing visible.
        View view = layoutId != 0 ? mLayoutInflater.inflate(layoutId, parent, false) : new View(mContext);
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert((K) holder, getItem(position - getHeaderLayoutCount()));
    }

    /**
     * Remembers the RecyclerView and its context, and makes the header row span all columns of a
     * grid.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == HEADER_VIEW ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Makes the header row span all columns of a staggered grid.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == HEADER_VIEW) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    /**
     * Told when a row is tapped, with the item's position in the data list.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Told when a registered child view of a row is tapped, with the item's position in the data
     * list.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
