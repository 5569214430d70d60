package com.fenlano.bumblebee.video.detail.widgets;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Drives the bottom-sheet behaviour of a sheet view: its state, peek height and callbacks. States
 * are BottomSheetBehavior's (3 expanded, 4 collapsed, 5 hidden).
 */
public class BaseBottomSheetBehavior<V extends View> {

    private final BottomSheetBehavior<V> behavior;

    private BaseBottomSheetBehavior(BottomSheetBehavior<V> behavior) {
        this.behavior = behavior;
    }

    /**
     * Returns the behaviour of the sheet view, or null when the view has no bottom-sheet
     * behaviour.
     */
    public static <V extends View> BaseBottomSheetBehavior<V> from(V sheet) {
        try {
            return new BaseBottomSheetBehavior<>(BottomSheetBehavior.from(sheet));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setState(int state) {
        behavior.setState(state);
    }

    public void setHideable(boolean hideable) {
        behavior.setHideable(hideable);
    }

    public void setPeekHeight(int peekHeight) {
        behavior.setPeekHeight(peekHeight);
    }

    /**
     * Names the list inside the sheet that scrolls before the sheet is dragged.
     */
    public void setScrollingChild(View child) {
        if (child != null) {
            child.setNestedScrollingEnabled(true);
        }
    }

    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        behavior.setBottomSheetCallback(callback == null ? null : new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    /**
     * Told when the sheet changes state or slides.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }
}
