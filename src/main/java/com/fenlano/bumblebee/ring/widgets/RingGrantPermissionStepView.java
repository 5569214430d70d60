package com.fenlano.bumblebee.ring.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

/**
 * Overlay with a background image and a step container that starts visible.
 */
public class RingGrantPermissionStepView extends FrameLayout implements View.OnClickListener {

    private ConstraintLayout rootView;
    private LinearLayout stepContainer;
    private NetworkImageView backgroundImage;
    private ImageView closeButton;

    /**
     * There is no single-argument constructor. Creation always passes attrs, and defStyleAttr
     * defaults to 0.
     */
    public RingGrantPermissionStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingGrantPermissionStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(315);
        initView();
        MethodBeat.o(315);
    }

    private void initView() {
        MethodBeat.i(316);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ring_view_grant_permission_step, this);
        rootView = contentView.findViewById(R.id.root_view);
        stepContainer = contentView.findViewById(R.id.ll_step_container);
        backgroundImage = contentView.findViewById(R.id.iv_background);
        closeButton = contentView.findViewById(R.id.iv_close);

        // Giving rootView a click listener makes it clickable, so taps on the overlay body are
        // consumed here instead of reaching views beneath it.
        rootView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        stepContainer.setVisibility(VISIBLE);
        backgroundImage.setImage("https://static-oss.example/png/bumblebee_ring_bg_permission_step_tips.png");
        MethodBeat.o(316);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(317);
        if (v.getId() == R.id.iv_close) {
        }
        MethodBeat.o(317);
    }

    public void setStepContainerVisible(boolean visible) {
        MethodBeat.i(318);
        // GONE rather than INVISIBLE, so a hidden step container takes no layout space.
        stepContainer.setVisibility(visible ? VISIBLE : GONE);
        MethodBeat.o(318);
    }
}
