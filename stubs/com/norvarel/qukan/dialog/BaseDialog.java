package com.norvarel.qukan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopManager;

/**
 * Stand-in for the maker's popup dialog: a Dialog with the popup manager's hooks, which
 * subclasses override under either of the manager's two sets of names.
 */
public class BaseDialog extends Dialog {

    private PopLayer.DismissListener dismissListener;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public PopLayer createPopLayer(Context context) {
        return null;
    }

    public PopLayer getPopLayer(Context context) {
        return createPopLayer(context);
    }

    /**
     * Whether the popup may show now.
     */
    public boolean canPop(PopManager.PopRequest request) {
        return true;
    }

    public boolean canShow(PopManager.PopRequest request) {
        return true;
    }

    public boolean canShow(com.norvarel.qukan.pop.model.PopRequest request) {
        return true;
    }

    public int getPriority() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }

    public int getPopPriority() {
        return getPriority();
    }

    public int getPopType() {
        return 0;
    }

    public int compareLayer(PopLayer layer) {
        return 0;
    }

    public int resolveConflict(PopLayer layer) {
        return compareLayer(layer);
    }

    public int compareWith(PopLayer layer) {
        return compareLayer(layer);
    }

    /**
     * The listener told, with the dialog's activity, when the dialog is dismissed.
     */
    public void setDismissListener(PopLayer.DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Dismisses the dialog, then tells the dismiss listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            Context context = getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            dismissListener.onDismiss(context instanceof Activity ? (Activity) context : null, getPopLayer(getContext()));
        }
    }
}
