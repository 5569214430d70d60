package com.norvarel.qukan.dialog;

import android.app.Dialog;
import android.content.Context;

import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopManager;

/**
 * Stand-in for the maker's popup dialog: a Dialog with the popup manager's hooks, which
 * subclasses override under either of the manager's two sets of names.
 */
public class BaseDialog extends Dialog {

    /** The context the popup was made for, set by subclasses. */
    protected Context ownerContext;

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

    public int getPopPriority() {
        return getPriority();
    }

    public int getPopType() {
        return 0;
    }

    /**
     * The popup's level; a higher level wins over a lower one.
     */
    public int getLevel() {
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

    /** Told, with the dialog's activity, when the dialog is dismissed. */
    private PopLayer.DismissListener dismissListener;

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
            while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            dismissListener.onDismiss(context instanceof android.app.Activity ? (android.app.Activity) context : null,
                    getPopLayer(getContext()));
        }
    }
}
