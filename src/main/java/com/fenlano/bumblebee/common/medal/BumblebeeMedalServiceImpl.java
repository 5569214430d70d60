/*
 * Shows a medal bubble at the top right of the top activity's content view. It first removes an
 * earlier bubble and then schedules the new bubble's removal. A tap opens the configured medal URL
 * in a web view and removes the bubble right away.
 */
package com.fenlano.bumblebee.common.medal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.qu.open.QWebViewActivity;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

/**
 * Declared to the service framework as the MedalService implementation, with singleton set to
 * false.
 */
@QkServiceDeclare(api = MedalService.class, singleton = false)
public class BumblebeeMedalServiceImpl implements MedalService {


    @Override
    public void showMedal(BumblebeeMedalModel data) {
        MethodBeat.i(1724);
        // A null model or an empty toast shows nothing.
        if (data == null || TextUtils.isEmpty(data.getToast())) {
            MethodBeat.o(1724);
            return;
        }
        // The bubble goes on the activity returned by getTaskTop; nothing is shown when there is
        // none or it is finishing.
        Activity activity = BaseApplication.getInstance().getTaskTop();
        if (activity == null || activity.isFinishing()) {
            MethodBeat.o(1724);
            return;
        }
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

        // Removes at most one earlier bubble, so a new medal replaces the old one. The break also
        // stops the loop from running on shifted indexes after the removal.
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = contentView.getChildAt(i);
            if (view instanceof MedalBubbleView) {
                contentView.removeView(contentView.getChildAt(i));
                break;
            }
        }

        MedalBubbleView bubbleView = new MedalBubbleView(activity);
        bubbleView.setBubbleData(data);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // The top margin is 20% of the screen height, e.g. 1920 px gives 384 px below the top.
        layoutParams.topMargin = (int) (ScreenUtil.getScreenHeight(activity) * 0.2f);
        contentView.addView(bubbleView, layoutParams);
        bubbleView.setOnClickListener(new BubbleClickListener(this, activity, contentView, bubbleView));
        // The bubble is removed after 5000 ms unless a click removes it first.
        bubbleView.postDelayed(new BubbleRemoveTask(contentView, bubbleView), 5000);
        MethodBeat.o(1724);
    }

    final void onBubbleClick(Activity activity, ViewGroup contentView, MedalBubbleView bubbleView, View view) {
        MethodBeat.i(1727);
        openMedalLink(activity);
        contentView.removeView(bubbleView);
        MethodBeat.o(1727);
    }

    /**
     * Static so that BubbleRemoveTask can call it without a service instance.
     */
    final static void removeBubble(ViewGroup contentView, MedalBubbleView bubbleView) {
        MethodBeat.i(1726);
        contentView.removeView(bubbleView);
        MethodBeat.o(1726);
    }

    private void openMedalLink(Context context) {
        MethodBeat.i(1725);
        // No page opens when medalUrl is empty or null.
        if (!TextUtils.isEmpty(ApiConfig.medalUrl)) {
            QWebViewActivity.start(context, ApiConfig.medalUrl);
        }
        MethodBeat.o(1725);
    }
}
