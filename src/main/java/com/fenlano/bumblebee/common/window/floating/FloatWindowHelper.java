/*
 * Owns at most one overlay view at a time. show removes any earlier view, builds an overlay
 * LayoutParams from the FloatViewParams, gives the view its params and a close listener, and adds
 * it. dismiss and isShowing work on the same view field.
 */
package com.fenlano.bumblebee.common.window.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows one {@link FloatView} in an overlay window of the window manager and takes it away again.
 */
public class FloatWindowHelper {

    private WindowManager windowManager;
    private View view;

    /**
     * Adds the view in an overlay window placed and sized by the params. The type code names the
     * kind of window the caller wants; every kind is a full overlay here. A window already shown
     * by this helper is taken away first. Without the overlay permission nothing is shown.
     */
    public void show(Context context, int type, FloatView floatView, FloatViewParams params) {
        // Runs before anything else, so calling show twice replaces the first view instead of
        // stacking two.
        dismiss();
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY from API 26 (O), and TYPE_PHONE below it.
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE lets keys and focus stay with the app below. LAYOUT_IN_SCREEN measures the
        // position against the whole screen, and SHOW_WHEN_LOCKED keeps the window over the lock
        // screen.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner.
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.x = params.x;
        lp.y = params.y;
        // Example: width 0 and viewWidth 300 give 300; both 0 give MATCH_PARENT.
        lp.width = params.width > 0 ? params.width : (params.viewWidth > 0 ? params.viewWidth : WindowManager.LayoutParams.MATCH_PARENT);
        lp.height = params.height > 0 ? params.height : (params.viewHeight > 0 ? params.viewHeight : WindowManager.LayoutParams.MATCH_PARENT);
        floatView.setParams(params);
        floatView.setWindowParams(lp);
        // The view's close request goes through dismiss, so removing it also clears view.
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        // A FloatView that is not a View throws ClassCastException here, before anything is added.
        view = (View) floatView;
        try {
            // When addView throws, view is set back to null, so isShowing reports false.
            windowManager.addView(view, lp);
        } catch (RuntimeException e) {
            // No overlay permission (or no window token): nothing is shown.
            view = null;
        }
    }

    /**
     * Takes the shown view away; does nothing when none is shown.
     */
    public void dismiss() {
        // removeView runs only if show managed to add the view; view is cleared in every case.
        if (view != null && windowManager != null) {
            try {
                windowManager.removeView(view);
            } catch (IllegalArgumentException e) {
                // The view was already gone from the window manager.
            }
        }
        view = null;
    }

    /**
     * True while a view shown by this helper is in its window.
     */
    public boolean isShowing() {
        return view != null;
    }
}
