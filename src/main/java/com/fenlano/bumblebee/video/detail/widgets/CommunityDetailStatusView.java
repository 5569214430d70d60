/*
 * Switches an area of the screen between a progress state, an error state and a no-content state,
 * held in three FrameLayouts from munity_detail_status. Callers may first put custom views into
 * the containers with the set methods, then call showProgress, showError or showNoContent. Each
 * show method makes its own container visible and hides the other two. Before any show call,
 * visibility comes from the inflated layout.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

/**
 * 数据状态View
 */
public class CommunityDetailStatusView extends FrameLayout {

    private FrameLayout errorContainer;
    private FrameLayout progressContainer;
    private FrameLayout noContentContainer;

    public CommunityDetailStatusView(@NonNull Context context) {
        super(context);
        MethodBeat.i(800);
        initView();
        MethodBeat.o(800);
    }

    public CommunityDetailStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(801);
        initView();
        MethodBeat.o(801);
    }

    public CommunityDetailStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(802);
        initView();
        MethodBeat.o(802);
    }

    private void initView() {
        MethodBeat.i(803);
        LayoutInflater.from(getContext()).inflate(R.layout.munity_detail_status, this);
        // Each lookup yields null if the layout lacks that id. The set methods skip a null
        // container, while the show methods expect all three containers to exist.
        errorContainer = findViewById(R.id.fl_error);
        progressContainer = findViewById(R.id.fl_progress);
        noContentContainer = findViewById(R.id.fl_no_content);
        MethodBeat.o(803);
    }

    public void showProgress() {
        MethodBeat.i(804);
        errorContainer.setVisibility(View.GONE);
        noContentContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        MethodBeat.o(804);
    }

    public void showError() {
        MethodBeat.i(805);
        errorContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
        noContentContainer.setVisibility(View.GONE);
        MethodBeat.o(805);
    }

    public void showNoContent() {
        MethodBeat.i(806);
        errorContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        noContentContainer.setVisibility(View.VISIBLE);
        MethodBeat.o(806);
    }

    public void setProgressView(View view) {
        MethodBeat.i(807);
        if (progressContainer != null) {
            // Calling removeAllViews first means each call replaces the container's content
            // instead of stacking views. The new view keeps its own layout params or gets the
            // container's defaults, and it appears only once showProgress runs.
            progressContainer.removeAllViews();
            progressContainer.addView(view);
        }
        MethodBeat.o(807);
    }

    public void setErrorView(View view) {
        MethodBeat.i(808);
        if (errorContainer != null) {
            errorContainer.removeAllViews();
            errorContainer.addView(view);
        }
        MethodBeat.o(808);
    }

    public void setNoContent(View view) {
        MethodBeat.i(809);
        if (noContentContainer != null) {
            noContentContainer.removeAllViews();
            // Unlike the other setters, this one forces the no-content view to fill the container
            // with centered gravity, whatever layout params it carried.
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            noContentContainer.addView(view, layoutParams);
        }
        MethodBeat.o(809);
    }
}
