/*
 * Acts as the load-more footer of a SmartRefreshLayout: it inflates adv_view_load_more and toggles
 * between its loading layout and its finished layout. The refresh layout drives it through the
 * RefreshFooter callbacks, but only setNoMoreData changes what is shown, and setNoMoreTxt sets the
 * status message. The drag, release, animation and state callbacks are empty, so the footer's look
 * does not follow the user's pull.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.fenlano.bumblebee.video.R;

/**
 * 底部加载更多
 */
public class CommunityDetailFooter extends FrameLayout implements RefreshFooter {

    private View loadingLayout;
    private View finishLayout;
    private TextView statusText;

    public CommunityDetailFooter(Context context) {
        this(context, null);
    }

    public CommunityDetailFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityDetailFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(796);
        initView();
        MethodBeat.o(796);
    }

    private void initView() {
        MethodBeat.i(797);
        LayoutInflater.from(getContext()).inflate(R.layout.adv_view_load_more, this);
        loadingLayout = findViewById(R.id.loadmore_loading_layout);
        finishLayout = findViewById(R.id.loadmore_load_finish_layout);
        statusText = findViewById(R.id.loadmore_load_status_text);
        // default status
        loadingLayout.setVisibility(View.VISIBLE);
        // Starting with the loading layout shown matches setNoMoreData(false), so the footer looks
        // the same before any call and after more data is allowed again.
        finishLayout.setVisibility(View.GONE);
        MethodBeat.o(797);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content as it is pulled up, rather than
        // stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so no extra delay is requested before the footer closes after a load
        // finishes.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // false tells the layout that this footer takes no horizontal drag, which is why
        // onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        MethodBeat.i(798);
        // Exactly one of the two layouts is visible after each call: true shows the finished
        // layout, and false brings back the loading layout.
        if (noMoreData) {
            loadingLayout.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            finishLayout.setVisibility(View.GONE);
        }
        MethodBeat.o(798);
        // Returns false in both states, so the return value does not reflect which layout is
        // shown.
        return false;
    }

    public void setNoMoreTxt(String noMoreTxt) {
        MethodBeat.i(799);
        // statusText is null only if the inflated layout lacks loadmore_load_status_text. The text
        // is set without touching either layout's visibility.
        if (statusText != null) {
            statusText.setText(noMoreTxt);
        }
        MethodBeat.o(799);
    }
}
