/*
 * Wraps a RecyclerView in a FrameLayout with loading, empty and error views and a footer, and
 * show() keeps exactly one of the four main views visible. Scrolling drives checkLoadMore, which
 * asks the listener for another page once the last row is on screen. The caller must then answer
 * with finishLoadMore or showNoMore, because loadingMore blocks every further request until one of
 * them clears it. Once noMore is set, it also keeps the footer visible whenever the list is shown.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;

/**
 * A list with its states: loading, empty, error (with a reload button, tv_reload) and the list
 * itself, and a "load more" call when the list is scrolled to its end.
 */
public class CustomRecyclerView extends FrameLayout {

    /**
     * Told when the list was scrolled to its last row and more rows may be loaded.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final View viewLoading;
    private final TextView viewEmpty;
    private final View viewError;
    private final TextView footer;
    private RecyclerView.Adapter adapter;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Defaults to true, so setting a listener is enough to turn paging on.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Set when a request goes out and cleared by finishLoadMore or showNoMore, so repeated scroll
     * callbacks cannot ask for the same page twice.
     */
    private boolean loadingMore;
    /**
     * Set by showNoMore and cleared by finishLoadMore; while it is set, checkLoadMore returns at
     * once and show() keeps the footer under the list.
     */
    private boolean noMore;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this FrameLayout itself (attach is true), so the views found below are its
        // children.
        LayoutInflater.from(context).inflate(R.layout.munity_view_custom_recycler, this, true);
        recyclerView = findViewById(R.id.custom_recycler_list);
        viewLoading = findViewById(R.id.custom_recycler_loading);
        viewEmpty = findViewById(R.id.custom_recycler_empty);
        viewError = findViewById(R.id.custom_recycler_error);
        footer = findViewById(R.id.custom_recycler_footer);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Runs on every scroll step, not only at rest; the flags in checkLoadMore limit it
                // to one request per page.
                checkLoadMore();
            }
        });
    }

    /** Sets how the rows are laid out. */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Pull to refresh: this list has none, so it only records nothing. */
    public void setRefreshEnabled(boolean enabled) {
    }

    /** A header row: this list has none. */
    public void setHeaderEnabled(boolean enabled) {
    }

    /** Whether scrolling to the end asks for more rows. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Sets the rows. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /** The list view itself. */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The error view; its tv_reload button reloads. */
    public View getViewError() {
        return viewError;
    }

    /** Shows the loading state. */
    public void showLoading() {
        show(viewLoading);
    }

    /** Shows the empty state. */
    public void showEmpty() {
        viewEmpty.setText(R.string.munity_comment_empty);
        show(viewEmpty);
    }

    /** Shows the error state. */
    public void showError() {
        show(viewError);
    }

    /** The rows changed: shows the list (or the empty state when there are none). */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // With no adapter or zero rows the empty view is chosen over the list, so an empty first
        // page needs no separate showEmpty call.
        show(adapter == null || adapter.getItemCount() == 0 ? viewEmpty : recyclerView);
    }

    /** The row at the position changed. */
    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /** A page of more rows arrived; more may follow. */
    public void finishLoadMore() {
        loadingMore = false;
        noMore = false;
        footer.setVisibility(GONE);
    }

    /** The last page arrived: the footer says so and scrolling asks for no more. */
    public void showNoMore() {
        loadingMore = false;
        noMore = true;
        footer.setText(R.string.munity_comment_no_more);
        footer.setVisibility(VISIBLE);
    }

    /** True when the list shows the state view. */
    public boolean isShowing(View stateView) {
        return stateView.getVisibility() == VISIBLE;
    }

    private void show(View shown) {
        for (View v : new View[]{recyclerView, viewLoading, viewEmpty, viewError}) {
            v.setVisibility(v == shown ? VISIBLE : GONE);
        }
        // The footer stays only while the list is shown and the last page was reached, so any
        // state change hides a loading-more footer.
        footer.setVisibility(shown == recyclerView && noMore ? VISIBLE : GONE);
    }

    /** Asks for more rows once the last row is on screen. */
    private void checkLoadMore() {
        // Any one of these ends the check: paging is off, a request is still out, there are no
        // more pages, or there is no listener or adapter.
        if (!loadMoreEnabled || loadingMore || noMore || loadMoreListener == null || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager can report its last visible row. With 20 rows, a last visible
        // position of 19 or more sends the request; a list with no rows never does.
        if (manager instanceof LinearLayoutManager && adapter.getItemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            // The flag is raised before the listener runs, so a listener that answers at once with
            // finishLoadMore or showNoMore is not overwritten.
            loadingMore = true;
            footer.setText(R.string.munity_comment_loading_more);
            footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }
}
