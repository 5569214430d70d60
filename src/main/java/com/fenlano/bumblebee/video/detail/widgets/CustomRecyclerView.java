package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlano.bumblebee.video.R;

/**
 * A list with a state row at its end: loading, error (with a reload button), empty or "no more".
 * Scrolling to the end asks the load-more listener for the next page.
 */
public class CustomRecyclerView extends RecyclerView {

    private static final int STATE_VIEW_TYPE = Integer.MIN_VALUE + 7;
    private static final int NONE = 0, LOADING = 1, ERROR = 2, EMPTY = 3, NO_MORE = 4;

    private final View viewLoading;
    private final View viewError;
    private final View viewEmpty;
    private final View viewNoMore;
    private StateAdapter stateAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private int state = NONE;

    /**
     * Asked for the next page when the list is scrolled to its end.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public CustomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        viewLoading = inflater.inflate(R.layout.munity_list_state_loading, null);
        viewError = inflater.inflate(R.layout.munity_list_state_error, null);
        viewEmpty = inflater.inflate(R.layout.munity_list_state_empty, null);
        viewNoMore = inflater.inflate(R.layout.munity_list_state_no_more, null);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadMoreEnabled && !loadingMore && state == NONE && isAtEnd()) {
                    loadingMore = true;
                    showState(LOADING);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    private boolean isAtEnd() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 2;
    }

    /** The list has no pull-to-refresh; kept for callers that switch it. */
    public void setRefreshEnabled(boolean enabled) {
    }

    /** The list has no header; kept for callers that switch it. */
    public void setHeaderEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Shows the rows of the adapter followed by the state row.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        stateAdapter = adapter == null ? null : new StateAdapter(adapter);
        super.setAdapter(stateAdapter);
    }

    /** The error view; it holds the reload button tv_reload. */
    public View getViewError() {
        return viewError;
    }

    public void showLoading() {
        showState(LOADING);
    }

    public void showEmpty() {
        loadingMore = false;
        showState(EMPTY);
    }

    public void showError() {
        loadingMore = false;
        showState(ERROR);
    }

    public void showNoMore() {
        loadingMore = false;
        showState(NO_MORE);
    }

    /** Ends a page load: the state row goes away and the next scroll to the end loads again. */
    public void finishLoadMore() {
        loadingMore = false;
        showState(NONE);
    }

    /** The rows changed. */
    public void notifyDataChanged() {
        if (stateAdapter != null) {
            stateAdapter.notifyDataSetChanged();
        }
    }

    /** The row at the position changed. */
    public void notifyItemChanged(int position) {
        if (stateAdapter != null) {
            stateAdapter.notifyItemChanged(position);
        }
    }

    private void showState(int newState) {
        state = newState;
        if (stateAdapter != null) {
            stateAdapter.notifyDataSetChanged();
        }
    }

    private View stateView() {
        switch (state) {
            case LOADING:
                return viewLoading;
            case ERROR:
                return viewError;
            case EMPTY:
                return viewEmpty;
            case NO_MORE:
                return viewNoMore;
            default:
                return null;
        }
    }

    /**
     * The inner adapter's rows plus one state row while a state is shown.
     */
    private final class StateAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        StateAdapter(Adapter inner) {
            this.inner = inner;
        }

        private boolean hasStateRow() {
            return stateView() != null;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasStateRow() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position >= inner.getItemCount() ? STATE_VIEW_TYPE : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == STATE_VIEW_TYPE) {
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(holderView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getItemViewType(position) == STATE_VIEW_TYPE) {
                FrameLayout holderView = (FrameLayout) holder.itemView;
                holderView.removeAllViews();
                View view = stateView();
                if (view != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    holderView.addView(view);
                }
                return;
            }
            inner.onBindViewHolder(holder, position);
        }
    }
}
