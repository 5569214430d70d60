/*
 * Shows a full-screen login prompt and reports its show, confirm and cancel events to
 * StatisticsReporter under the page name set by setPageName. show builds the window content and
 * the confirm click handler, and dismiss reports a cancel unless a confirm came first. The
 * confirmed flag links the two: the click sets it, and reportCancel reads it and then clears it.
 * As a pop layer it reports type 4100 and the highest priority, and resolveConflict decides its
 * result against another layer.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopManager.PopRequest;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.video.R;

public class LoginGuideDialog extends BaseDialog {

  /**
   * Passed unchanged as the page of every reported event; it needs to be set before show, because
   * show reports right away.
   */
  private String pageName;
  private boolean confirmed;
  private Context context;

  public LoginGuideDialog(@NonNull Context context) {
    super(context, R.style.AlphaDialog);
    this.context = context;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(885);

    super.onCreate(savedInstanceState);

    MethodBeat.o(885);
  }

  @Override
  public void dismiss() {
    MethodBeat.i(886);
    super.dismiss();

    reportCancel();

    MethodBeat.o(886);
  }

  private void reportCancel() {
    MethodBeat.i(887);

    // A confirm click before this dismiss suppresses the cancel report; clearing the flag
    // afterwards means the next dismiss reports a cancel again unless another confirm happens
    // first.
    if (!confirmed) {
      StatisticsReporter.reportClick(pageName, "card_click_btn", JsonBuilder.create().put("type", "cancel").put("context", "login_guidance").getParams());
    }
    confirmed = false;

    MethodBeat.o(887);
  }

  @Override
  public void onDetachedFromWindow() {
    MethodBeat.i(888);
    super.onDetachedFromWindow();

    MethodBeat.o(888);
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
    return 4100;
  }

  @Override
  public int getPopPriority() {
    return Integer.MAX_VALUE;
  }

  @Override
  public int resolveConflict(PopLayer popLayer) {
    MethodBeat.i(889);

    // Every branch sets the other layer's state to 2; the result is 1 when that layer's type is at
    // least 4100 or its priority equals Integer.MAX_VALUE, and 2 otherwise.
    if (popLayer.getPopType() >= 4100) {
      popLayer.setPopState(2);

      MethodBeat.o(889);
      return 1;
    } else {
      popLayer.setPopState(2);
      if (popLayer.getPopPriority() >= Integer.MAX_VALUE) {
        MethodBeat.o(889);
        return 1;
      }
      MethodBeat.o(889);
      return 2;
    }
  }

  @Override
  public void show() {
    MethodBeat.i(890);
    super.show();
    if (getContext() != null) {
      // Applied after super.show(): the window is stretched to the full screen with its decor
      // padding removed, then given a freshly inflated layout on every show.
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      getWindow().getDecorView().setPadding(0, 0, 0, 0);
      getWindow().setAttributes(lp);
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.video_dialog_login_guide, null);
      TextView textContent = contentView.findViewById(R.id.tv_send);
      if (textContent != null) {
        // The resource string is used as a format pattern with one fixed string argument.
        textContent.setText(String.format(getContext().getResources().getString(R.string.guide_login_send_package), "酷铃声"));
      }
      getWindow().setContentView(contentView);
      getWindow().findViewById(R.id.rl_unlogin_guide).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MethodBeat.i(884);

          StatisticsReporter.reportClick(pageName, "card_click_btn", JsonBuilder.create().put("type", "confirm").put("context", "login_guidance").getParams());
          confirmed = true;
          // Login starts, and the dialog is dismissed, only when one of the channel checks allows
          // it; otherwise the dialog stays open with confirmed still true, so a later dismiss
          // reports no cancel.
          if (ChannelHelper.getInstance().isLoginAllowed() || !ChannelHelper.isLoginRestricted()) {
            LoginResultNotifier.startLogin(getContext());
            dismiss();
          }
          MethodBeat.o(884);
        }
      });
    }
    StatisticsReporter.reportShow(pageName, "card_window", JsonBuilder.create().put("type", "login_guidance").getParams());

    MethodBeat.o(890);
  }
}
