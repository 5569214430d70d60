/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a
 * ViewGroup around one content view (a RecyclerView in this app) with an optional header above it
 * and footer below it. Pulling the content down past the header height and releasing starts a
 * refresh; scrolling a RecyclerView content to its end starts a load-more. Both call the listeners
 * and run until finishRefresh / finishLoadMore. The header and footer move with the content.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * The content moves by this share of the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * How far past the trigger height the content can be pulled.
     */
    private static final float MAX_DRAG_RATE = 2.5f;

    /**
     * Headers and footers get a kernel with no methods, unlike the library's kernel, through which
     * they can move or reset the layout.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final int touchSlop;
    /**
     * Pull distance that starts a refresh when there is no header to measure it by.
     */
    private final int defaultTriggerHeight;

    private View contentView;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;

    /**
     * Current vertical offset of content, header and footer: positive while the header shows,
     * negative while the footer shows.
     */
    private int spinner;
    private int reportedHeaderHeight = -1;
    private int reportedFooterHeight = -1;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;

    /**
     * Starts a load-more when a RecyclerView content is scrolled to its end.
     */
    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && canLoadMore()) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sorts the inflated children: a RefreshHeader or RefreshFooter child becomes the header or
     * footer (unless one is already set), the first other child becomes the content.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeaderOrFooter(child)) {
                continue;
            }
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && refreshFooter == null) {
                refreshFooter = (RefreshFooter) child;
            } else if (contentView == null) {
                setContent(child);
            }
        }
    }

    /**
     * A view added later becomes the content when there is none yet.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (contentView == null && !isHeaderOrFooter(child)
                && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            setContent(child);
        }
    }

    private void setContent(View child) {
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).removeOnScrollListener(endWatcher);
        }
        contentView = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(endWatcher);
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (refreshHeader != null && child == refreshHeader.getView())
                || (refreshFooter != null && child == refreshFooter.getView());
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        reportedHeaderHeight = -1;
        View view = header.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, 0, params);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        // Unlike the library, whose setOnRefreshListener leaves any load-more listener in place,
        // this stub clears it, so load-more stops until setOnRefreshLoadMoreListener is called
        // again.
        refreshListener = listener;
        loadMoreListener = null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    int delay = refreshHeader != null ? refreshHeader.onFinish(SmartRefreshLayout.this, true) : 0;
                    endAfter(delay, RefreshState.Refreshing);
                }
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    int delay = refreshFooter != null ? refreshFooter.onFinish(SmartRefreshLayout.this, true) : 0;
                    endAfter(delay, RefreshState.Loading);
                }
            }
        });
        return this;
    }

    /**
     * Moves everything back and returns to None after the delay the header or footer asked for,
     * if the layout is still in that state then.
     */
    private void endAfter(int delay, final RefreshState from) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (state == from) {
                    // The library animates the content back and passes through RefreshFinish or
                    // LoadFinish; this stub jumps to offset 0 and goes straight to None.
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        };
        if (delay > 0) {
            postDelayed(end, delay);
        } else {
            end.run();
        }
    }

    @Override
    public boolean autoRefresh() {
        // The library animates the pull down and passes through PullDownToRefresh and
        // ReleaseToRefresh first; this stub jumps straight to Refreshing at the header height.
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        int height = headerHeight();
        moveSpinner(height, false);
        if (refreshHeader != null) {
            refreshHeader.onStartAnimator(this, height, maxDragHeight(height));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && state == RefreshState.None
                && contentView != null && !contentView.canScrollVertically(1);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        int height = footerHeight();
        moveSpinner(-height, false);
        if (refreshFooter != null) {
            refreshFooter.onStartAnimator(this, height, maxDragHeight(height));
        }
        loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    /**
     * Shifts content, header and footer by this offset and tells the header or footer that shows.
     */
    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // getSpinnerStyle is never read, so every header and footer moves like Translate
            // whatever it returns, unlike the library, which places them by their style.
            getChildAt(i).setTranslationY(offset);
        }
        if (offset >= 0 && refreshHeader != null) {
            int height = triggerHeight();
            refreshHeader.onMoving(isDragging, offset / (float) height, offset, headerHeight(), maxDragHeight(height));
        }
        if (offset <= 0 && refreshFooter != null) {
            int height = Math.max(footerHeight(), 1);
            refreshFooter.onMoving(isDragging, -offset / (float) height, -offset, footerHeight(), maxDragHeight(height));
        }
    }

    private int headerHeight() {
        return refreshHeader != null ? refreshHeader.getView().getMeasuredHeight() : 0;
    }

    private int footerHeight() {
        return refreshFooter != null ? refreshFooter.getView().getMeasuredHeight() : 0;
    }

    private int triggerHeight() {
        int height = headerHeight();
        return height > 0 ? height : defaultTriggerHeight;
    }

    private int maxDragHeight(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    private boolean canStartPull(float dx, float dy) {
        return enableRefresh && state == RefreshState.None && dy > touchSlop
                && Math.abs(dy) > Math.abs(dx)
                && (contentView == null || !contentView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getX() - downX, ev.getY() - downY)) {
                    dragging = true;
                    dragStartY = ev.getY();
                    setState(RefreshState.PullDownToRefresh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return enableRefresh && state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getX() - downX, ev.getY() - downY)) {
                    dragging = true;
                    dragStartY = ev.getY();
                    setState(RefreshState.PullDownToRefresh);
                }
                if (dragging) {
                    onDrag(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void onDrag(MotionEvent ev) {
        int trigger = triggerHeight();
        int offset = (int) ((ev.getY() - dragStartY) * DRAG_RATE);
        offset = Math.max(0, Math.min(offset, maxDragHeight(trigger)));
        moveSpinner(offset, true);
        setState(offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        if (refreshHeader != null && refreshHeader.isSupportHorizontalDrag() && getWidth() > 0) {
            int x = (int) ev.getX();
            refreshHeader.onHorizontalDrag(x / (float) getWidth(), x, getWidth());
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            int height = headerHeight();
            if (refreshHeader != null) {
                refreshHeader.onReleased(this, height, maxDragHeight(height));
            }
            // The library passes through RefreshReleased while it animates to the header height;
            // this stub starts Refreshing at once.
            startRefresh();
        } else {
            // The library animates the content back here; this stub snaps it to 0.
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    /**
     * Content-like children fill the layout; the header and footer take the full width and their
     * own height, and are told their size once it is known.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int edgeWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isHeaderOrFooter(child)) {
                int childHeight = child.getLayoutParams() != null ? child.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
                int heightSpec = childHeight >= 0
                        ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(edgeWidthSpec, heightSpec);
            } else {
                child.measure(edgeWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        reportSizes();
    }

    private void reportSizes() {
        // A refresh or load-more started before the first measure shows its view once measured.
        if (state == RefreshState.Refreshing) {
            spinner = headerHeight();
        } else if (state == RefreshState.Loading) {
            spinner = -footerHeight();
        }
        if (refreshHeader != null && headerHeight() != reportedHeaderHeight) {
            reportedHeaderHeight = headerHeight();
            refreshHeader.onInitialized(kernel, reportedHeaderHeight, maxDragHeight(triggerHeight()));
        }
        if (refreshFooter != null && footerHeight() != reportedFooterHeight) {
            reportedFooterHeight = footerHeight();
            refreshFooter.onInitialized(kernel, reportedFooterHeight, maxDragHeight(reportedFooterHeight));
        }
    }

    /**
     * The header sits just above the top edge and the footer just below the bottom edge, so
     * both show only while the spinner offset moves them in.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (refreshHeader != null && child == refreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
            child.setTranslationY(spinner);
        }
    }
}
