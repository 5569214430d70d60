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

    public int getPriority() {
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
}
