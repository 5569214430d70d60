/*
 * Stand-in for SmartRefreshLayout's common header/footer contract (com.scwang.smartrefresh, not
 * served by Maven Central): the callbacks a SmartRefreshLayout makes on its header and footer.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    /**
     * Returns the view the layout shows for this header or footer.
     */
    @NonNull
    View getView();

    /**
     * Returns how this view moves while pulled.
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * Takes the theme colours of the layout.
     */
    void setPrimaryColors(int... colors);

    /**
     * Called once the view is measured: its height and the furthest it can be dragged.
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * Called while the content moves: percent is offset / height.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * Called when the finger is lifted past the trigger height.
     */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when the refresh or load-more starts.
     */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when the refresh or load-more ends; returns how many ms to wait before hiding.
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /**
     * Called with the horizontal position of the finger while pulling.
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * Returns whether this view wants onHorizontalDrag calls.
     */
    boolean isSupportHorizontalDrag();

    /**
     * Called on every change of the layout's state.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
