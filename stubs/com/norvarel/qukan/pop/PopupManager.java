package com.norvarel.qukan.pop;

import android.app.Activity;

import com.norvarel.qukan.dialog.BaseDialog;

/**
 * Stand-in for the maker's popup manager: shows a popup on the activity when the popup agrees and
 * the activity is still there.
 */
public final class PopupManager {

    private PopupManager() {
    }

    public static void show(Activity activity, BaseDialog dialog) {
        if (activity == null || activity.isFinishing() || dialog == null) {
            return;
        }
        if (dialog.canPop(new PopManager.PopRequest()) && dialog.canShow(new PopManager.PopRequest())
                && dialog.canShow(new com.norvarel.qukan.pop.model.PopRequest())) {
            dialog.show();
        }
    }
}
