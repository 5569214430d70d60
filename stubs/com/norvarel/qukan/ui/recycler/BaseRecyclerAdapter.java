package com.norvarel.qukan.ui.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the maker's list adapter: rows over a shared data list, made and bound by the
 * subclass.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> dataList;

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Makes the row holder for the view type.
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Shows the row at the position in the holder.
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The view type of the row at the position (0 unless overridden).
     */
    public int getItemViewStyle(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewStyle(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
