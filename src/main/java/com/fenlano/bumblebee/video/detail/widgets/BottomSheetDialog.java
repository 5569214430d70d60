/*
 * Wraps dialog content in a bottom sheet that fills the screen below the status bar, and turns
 * dismiss gestures into a dialog cancel. Each setContentView overload sends its view or layout
 * through wrapInBottomSheet. That method inflates a container holding a coordinator, a sheet and a
 * touch_outside area, attaches a BaseBottomSheetBehavior, and wires outside taps, accessibility
 * and touch handling. The cancelable flag drives the behavior's hideable setting, the outside-tap
 * listener and the accessibility delegate.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

public class BottomSheetDialog extends AppCompatDialog {
  private BaseBottomSheetBehavior<FrameLayout> bottomSheetBehavior;
  /**
   * Package-visible and read by the anonymous listeners each time an event arrives, so a change
   * made through setCancelable or setCanceledOnTouchOutside applies to the next tap or
   * accessibility action.
   */
  boolean cancelable;
  private boolean canceledOnTouchOutside;
  /**
   * Once this is true, canceledOnTouchOutside is used as it stands; until then,
   * resolveCancelOnTouchOutside reads the value from the theme the first time it is needed.
   */
  private boolean attrsResolved;
  private boolean lightNavigationBar = false;

  private BaseBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BaseBottomSheetBehavior.BottomSheetCallback() {
    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
      MethodBeat.i(770);

      // When the sheet reaches the hidden state, for example after being dragged down, the whole
      // dialog is cancelled; this can only happen while the behavior is hideable, which follows
      // cancelable.
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        cancel();
      }

      MethodBeat.o(770);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
  };

  public BottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
    // The theme is resolved in a static helper because it must be known before the superclass
    // constructor runs; a theme of 0 selects the bottomSheetDialogTheme attribute, or the design
    // fallback style if that attribute is not set.
    super(context, resolveThemeResId(context, theme));
    MethodBeat.i(771);

    this.cancelable = true;
    this.canceledOnTouchOutside = true;
    this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

    MethodBeat.o(771);
  }

  public void setContentView(@LayoutRes int layoutResId) {
    MethodBeat.i(772);

    // A non-zero layout id with a null view makes wrapInBottomSheet inflate the layout; the
    // returned container, not the layout itself, becomes the dialog content.
    super.setContentView(this.wrapInBottomSheet(layoutResId, null, null));

    MethodBeat.o(772);
  }

  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(773);

    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    if (window != null) {
      if (Build.VERSION.SDK_INT >= 21) {
        if (this.lightNavigationBar) {
          this.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
      }
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }

    MethodBeat.o(773);
  }

  public void setContentView(View view) {
    MethodBeat.i(774);

    super.setContentView(this.wrapInBottomSheet(0, view, null));

    MethodBeat.o(774);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    MethodBeat.i(775);

    super.setContentView(this.wrapInBottomSheet(0, view, params));

    MethodBeat.o(775);
  }

  public void setCancelable(boolean cancelable) {
    MethodBeat.i(776);
    super.setCancelable(cancelable);
    // The behavior is updated only when the value actually changes and only once wrapInBottomSheet
    // has created it; a value set earlier is applied there through setHideable.
    if (this.cancelable != cancelable) {
      this.cancelable = cancelable;
      if (this.bottomSheetBehavior != null) {
        this.bottomSheetBehavior.setHideable(cancelable);
      }
    }


    MethodBeat.o(776);
  }

  protected void onStart() {
    MethodBeat.i(777);
    super.onStart();
    if (this.bottomSheetBehavior != null) {
      // Runs on every start, so the sheet is reset to collapsed each time, replacing the expanded
      // state set while wrapping.
      this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    MethodBeat.o(777);
  }

  public void setCanceledOnTouchOutside(boolean cancel) {
    MethodBeat.i(778);
    super.setCanceledOnTouchOutside(cancel);
    // Passing true forces the cancelable field on, while false leaves it unchanged; neither the
    // superclass cancelable setting nor the behavior's hideable setting is updated here.
    if (cancel && !this.cancelable) {
      this.cancelable = true;
    }

    this.canceledOnTouchOutside = cancel;
    this.attrsResolved = true;

    MethodBeat.o(778);
  }

  public void dismiss() {
    MethodBeat.i(779);
    super.dismiss();

    MethodBeat.o(779);
  }

  @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
  private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
    MethodBeat.i(780);
    FrameLayout container = (FrameLayout) View.inflate(getContext(), R.layout.munity_base_view_bottom_sheet_dialog, null);
    CoordinatorLayout coordinator = container.findViewById(R.id.coordinator);
    if (layoutResId != 0 && view == null) {
      // Inflating against the coordinator gives the view layout params from that parent without
      // attaching it; the view is added to the sheet below.
      view = this.getLayoutInflater().inflate(layoutResId, coordinator, false);
    }

    FrameLayout bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet);
    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
    // The sheet is as tall as the screen minus the status bar, for example 1920 − 63 = 1857
    // pixels.
    layoutParams.height = getScreenHeight() - ScreenUtil.getStatusBarHeight(getContext());
    bottomSheet.setLayoutParams(layoutParams);
    this.bottomSheetBehavior = BaseBottomSheetBehavior.from(bottomSheet);
    this.bottomSheetBehavior.setBottomSheetCallback(this.bottomSheetCallback);
    // Hideable mirrors cancelable, so a non-cancelable dialog cannot be swiped into the hidden
    // state that cancels it.
    this.bottomSheetBehavior.setHideable(this.cancelable);

    this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    // The peek height is the full screen height, which is at least the sheet height set above, for
    // example 1920 against 1857.
    this.bottomSheetBehavior.setPeekHeight(getScreenHeight());
    if (params == null) {
      bottomSheet.addView(view);
    } else {
      bottomSheet.addView(view, params);
    }

    coordinator.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        MethodBeat.i(767);

        // All three conditions must hold: the dialog is cancelable, it is still showing, and
        // outside-tap cancel is enabled either explicitly or by the theme.
        if (cancelable && isShowing() && resolveCancelOnTouchOutside()) {
          cancel();
        }

        MethodBeat.o(767);
      }
    });
    ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        MethodBeat.i(768);

        super.onInitializeAccessibilityNodeInfo(host, info);
        // Action 1048576 is offered, and handled below as a cancel, only while the dialog is
        // cancelable.
        if (cancelable) {
          info.addAction(1048576);
          info.setDismissable(true);
        } else {
          info.setDismissable(false);
        }

        MethodBeat.o(768);
      }

      public boolean performAccessibilityAction(View host, int action, Bundle args) {
        MethodBeat.i(769);

        boolean handled;
        if (action == 1048576 && cancelable) {
          cancel();
          handled = true;

          MethodBeat.o(769);
          return handled;
        } else {
          handled = super.performAccessibilityAction(host, action, args);

          MethodBeat.o(769);
          return handled;
        }
      }
    });
    bottomSheet.setOnTouchListener(ConsumeTouchListener.CONSUME_TOUCH);

    MethodBeat.o(780);
    return container;
  }

  /**
   * Always reports the event as handled; ConsumeTouchListener returns this value, so every touch
   * on the sheet is consumed.
   */
  final static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  private boolean resolveCancelOnTouchOutside() {
    MethodBeat.i(781);
    if (!this.attrsResolved) {
      TypedArray array = this.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
      // Read once from android:windowCloseOnTouchOutside, defaulting to true when the theme does
      // not set it; the array is recycled immediately afterwards.
      this.canceledOnTouchOutside = array.getBoolean(0, true);
      array.recycle();
      this.attrsResolved = true;
    }

    boolean closeOnTouchOutside = this.canceledOnTouchOutside;

    MethodBeat.o(781);
    return closeOnTouchOutside;
  }

  private static int resolveThemeResId(Context context, int themeId) {
    MethodBeat.i(782);
    if (themeId == 0) {
      TypedValue outValue = new TypedValue();
      int retValue;
      if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
        retValue = outValue.resourceId;

        MethodBeat.o(782);
        return retValue;
      } else {
        retValue = R.style.Theme_Design_Light_BottomSheetDialog;

        MethodBeat.o(782);
        return retValue;
      }
    } else {
      MethodBeat.o(782);
      return themeId;
    }
  }

  private int getScreenHeight() {
    MethodBeat.i(783);

    int display = ScreenUtil.getScreenHeight(getContext());

    MethodBeat.o(783);
    return display;
  }
}
