/*
 * Shows a small centered dialog that the user cannot cancel, with a round progress indicator, a
 * percentage label and an optional notice. onCreate inflates the layout and binds the views, after
 * which setProgress and setNotice update them; show then sizes the window. As a pop layer it
 * reports type 5 and priority 1 and settles conflicts in resolveConflict.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopManager.PopRequest;
import com.norvarel.qukan.ui.view.RoundProgressView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

public class ProgressDialog extends BaseDialog {
  private RoundProgressView progressView;
  private TextView progressText;
  private TextView noticeText;

  public ProgressDialog(@NonNull Context context) {
    super(context, R.style.munity_progressDialogStyle);
    this.ownerContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(891);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.munity_progress_dialog);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    initViews();

    MethodBeat.o(891);
  }

  private void initViews() {
    MethodBeat.i(892);

    progressView = findViewById(R.id.pw_progress);
    progressText = findViewById(R.id.tv_progress);
    noticeText = findViewById(R.id.tv_notice);
    // A maximum of 100 matches setProgress, which scales a fraction from 0 to 1 into a whole
    // percentage.
    progressView.setMaxProgress(100);

    MethodBeat.o(892);
  }

  public void setProgress(float progress) {
    MethodBeat.i(893);
    // The fraction is scaled and truncated, not rounded: 0.456 becomes 45 and is shown as "45%".
    // The views must already be bound by onCreate.
    progressView.setProgress((int) (100 * progress));
    progressText.setText((int) (100 * progress) + "%");

    MethodBeat.o(893);
  }

  @Override
  public void dismiss() {
    MethodBeat.i(894);
    super.dismiss();

    MethodBeat.o(894);
  }

  @Override
  public void onDetachedFromWindow() {
    MethodBeat.i(895);
    super.onDetachedFromWindow();
    dismiss();

    MethodBeat.o(895);
  }

  @Override
  public PopLayer getPopLayer(Context context) {
    return null;
  }

  @Override
  public boolean canShow(PopRequest request) {
    return true;
  }

  @Override
  public int getPopType() {
    return 5;
  }

  @Override
  public int getPopPriority() {
    return 1;
  }

  @Override
  public int resolveConflict(PopLayer popLayer) {
    MethodBeat.i(896);

    // Every branch sets the other layer's state to 2; the result is 1 for a layer of type 3 or one
    // with priority Integer.MAX_VALUE, and 3 otherwise.
    if (popLayer.getPopType() == 3) {
      popLayer.setPopState(2);

      MethodBeat.o(896);
      return 1;
    } else {
      popLayer.setPopState(2);
      if (popLayer.getPopPriority() == Integer.MAX_VALUE) {
        MethodBeat.o(896);
        return 1;
      }
      MethodBeat.o(896);
      return 3;
    }
  }

  @Override
  public void show() {
    MethodBeat.i(897);

    super.show();
    if (getContext() != null) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.gravity = Gravity.CENTER;
      // The window becomes a 100 by 100 dp square at the screen center, converted to pixels by
      // ScreenUtil.
      lp.width = ScreenUtil.dp2px(100.0F);
      lp.height = ScreenUtil.dp2px(100.0F);
      getWindow().getDecorView().setPadding(0, 0, 0, 0);
      getWindow().setAttributes(lp);
    }

    MethodBeat.o(897);
  }

  public void setNotice(String notice) {
    MethodBeat.i(898);
    // The null check means a notice set before onCreate is skipped instead of failing.
    if (noticeText != null) {
      noticeText.setText(notice);
    }
    MethodBeat.o(898);
  }
}
